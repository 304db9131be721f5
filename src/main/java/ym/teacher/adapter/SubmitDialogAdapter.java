/*
 * Binds each SelectDialogBean to an item_submit_dialog row that shows only its name. There is no
 * setItemChildListener override, so no child view is registered for clicks.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.SelectDialogBean;

/**
 * Summary lines of SubmitDialog, one per chosen slot; not clickable.
 */
public class SubmitDialogAdapter extends BGARecyclerViewAdapter<SelectDialogBean> {
    public SubmitDialogAdapter(RecyclerView recyclerView) {
        // Rows use their own item_submit_dialog layout, not the item_select_dialog layout that
        // SelectDialogAdapter uses.
        super(recyclerView, R.layout.item_submit_dialog);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, SelectDialogBean model) {
        bgaViewHolderHelper.setText(R.id.name, model.name);
    }
}
