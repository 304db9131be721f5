/*
 * Shows each InstrumentBean's name in the text view of item_instrument. Clicks on that view go to
 * the adapter's item-child click listener.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.InstrumentBean;

/**
 * 乐器适配器
 */
public class InstrumentAdapter extends BGARecyclerViewAdapter<InstrumentBean> {

    public InstrumentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_instrument);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.text);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, InstrumentBean instrumentBean) {
        bgaViewHolderHelper.setText(R.id.text, instrumentBean.name);

    }
}
