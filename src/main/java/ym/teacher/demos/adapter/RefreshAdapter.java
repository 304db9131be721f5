/*
 * Shows BuyRecordRealBean.ContentEntity items in a RecyclerView with an item layout chosen by the
 * caller. fillData writes each entry's phone into the name view, and setItemChildListener
 * registers that same view for child-click events.
 */
package ym.teacher.demos.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.demos.bean.BuyRecordRealBean;

public class RefreshAdapter extends BGARecyclerViewAdapter<BuyRecordRealBean.ContentEntity> {


    /**
     * The layout passed here must contain a view with id name, because both overrides use it.
     */
    public RefreshAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.name);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, BuyRecordRealBean.ContentEntity refreshBean) {
        bgaViewHolderHelper.setText(R.id.name, refreshBean.getPhone());
    }

}
