/*
 * Shows chosen photos in a RecyclerView: the base adapter inflates adapter_photo_list_item for
 * each row and calls fillData, where Glide loads the photo's path into the row image and shows
 * ic_gf_default_photo while loading and on failure.
 */
package ym.teacher.demos.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;

import ym.teacher.R;

/**
 * 选择的图片的适配器
 */
public class ChoosePhotoListAdapter extends BGARecyclerViewAdapter<PhotoInfo> {

    public ChoosePhotoListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_photo_list_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, PhotoInfo photoInfo) {
        // mContext comes from the base adapter; the cast requires iv_photo in the item layout to
        // be an ImageView.
        Glide.with(mContext)
                .load(photoInfo.getPhotoPath())
                .placeholder(R.drawable.ic_gf_default_photo)
                .error(R.drawable.ic_gf_default_photo)
                .into((ImageView) bgaViewHolderHelper.getView(R.id.iv_photo));
    }
}
