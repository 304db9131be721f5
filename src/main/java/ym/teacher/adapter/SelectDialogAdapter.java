/*
 * Binds each SelectDialogBean to an item_select_dialog row that shows its name. It registers the
 * name view for item-child clicks, so the adapter's item-child click listener learns which choice
 * was tapped.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.SelectDialogBean;

/**
 * Choices of SelectDialog; tapping a name is reported to the dialog's listener.
 */
public class SelectDialogAdapter extends BGARecyclerViewAdapter<SelectDialogBean> {
    public SelectDialogAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_select_dialog);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Only the name view is registered, so only taps on it are delivered as item-child clicks.
        viewHolderHelper.setItemChildClickListener(R.id.name);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, SelectDialogBean model) {
        bgaViewHolderHelper.setText(R.id.name, model.name);
    }
}
