/*
 * Lists InstrumentBean names in item_instrument and styles each row by its isCheck flag. Checked
 * items get text_gray text on the p3select_f background; unchecked ones get colorPrimary text on
 * p3select_t. Clicks on the text view go to the item-child listener.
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
public class InstrumentUnSelectAdapter extends BGARecyclerViewAdapter<InstrumentBean> {

    public InstrumentUnSelectAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_instrument);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.text);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, InstrumentBean instrumentBean) {
        bgaViewHolderHelper.setText(R.id.text, instrumentBean.name);
        // Both branches set colour and background, so a recycled row never keeps the previous
        // item's style.
        if(instrumentBean.isCheck) {
            bgaViewHolderHelper.setTextColorRes(R.id.text,R.color.text_gray);
            bgaViewHolderHelper.setBackgroundRes(R.id.text,R.drawable.p3select_f);
        }
        else
        {
            bgaViewHolderHelper.setTextColorRes(R.id.text,R.color.colorPrimary);
            bgaViewHolderHelper.setBackgroundRes(R.id.text,R.drawable.p3select_t);
        }
    }
}
