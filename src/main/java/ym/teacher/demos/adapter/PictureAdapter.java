/*
 * Lists PhotoInfo items as image tiles in a RecyclerView, each with a delete icon. setData swaps
 * the list held by reference and refreshes every row. onBindViewHolder stores the row's PhotoInfo
 * on the holder, so the click listener attached once in onCreateViewHolder passes the photo the
 * recycled holder currently shows to the optional Callback. Glide loads each tile from the photo
 * path, or from the photo id when the path is empty.
 */
package ym.teacher.demos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Collections;
import java.util.List;

import ym.teacher.R;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private Callback callback;

    /**
     * Starts from an immutable empty list, so getItemCount returns 0 until data is supplied.
     */
    public PictureAdapter() {
        pictureList = Collections.emptyList();
    }

    public PictureAdapter(List<PhotoInfo> data) {
        this.pictureList = data;
    }

    /**
     * The list is held by reference, not copied. Changes the caller makes to it show only after a
     * notifyDataSetChanged call, such as the one in setData.
     */
    private List<PhotoInfo> pictureList;


    public void setData(List<PhotoInfo> data) {
        this.pictureList = data;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
        final PictureViewHolder viewHolder = new PictureViewHolder(itemView);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // viewHolder.picture is read at click time rather than creation time because
                    // RecyclerView reuses this holder for other positions. A click before the
                    // first bind passes null.
                    callback.onItemClick(viewHolder.picture);
                }
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final PictureViewHolder holder, int position) {
        holder.picture = pictureList.get(position);
        Context context = holder.image.getContext();
        // The last item has no delete button
        if (position == pictureList.size() - 1) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }
        String photoPath = holder.picture.getPhotoPath();
        // TextUtils.isEmpty is true for null or "", so in both cases the photo id becomes the
        // Glide load model instead of the path.
        Glide.with(context)
                .load(TextUtils.isEmpty(photoPath) ? holder.picture.getPhotoId() : photoPath)
                .dontTransform()
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.p6_1_4photo)
                .error(R.drawable.p6_1_4photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }


    @Override
    public int getItemCount() {
        // Also sets the position range for onBindViewHolder: with 3 items it binds positions 0 to
        // 2, and position 2 hides its delete icon.
        return pictureList.size();
    }


    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public PhotoInfo picture;
        @Bind(R.id.pic_to_upload)
        public ImageView image;
        @Bind(R.id.delete)
        public ImageView delete;

        public PictureViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated ViewBinder, which fails if either id is
            // missing from item_picture.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void onItemClick(PhotoInfo picture);
    }
}
