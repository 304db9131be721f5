/*
 * Lists selectable time slots for one day: each row shows the day set through setDate followed by
 * the slot's start and end, and checked slots are highlighted.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.AdjustableClassBean;
import ym.teacher.bean.DateBean;

public class MySelectAdapter extends BGARecyclerViewAdapter<AdjustableClassBean.MainTimeEntity> {
    /**
     * setDate must run before rows are filled, or Java string concatenation starts each row with
     * "null".
     */
    private String date;
    private DateBean dateBean;

    public MySelectAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_class_select);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.rl);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, AdjustableClassBean.MainTimeEntity model) {
        bgaViewHolderHelper.setText(R.id.tv,date+"\r"+model.start+"-"+model.end);
        // Checked slots get colorPrimary and all others white; because both cases set a color, a
        // recycled row drops its old highlight.
        bgaViewHolderHelper.setBackgroundRes(R.id.rl, model.ischeck ? R.color.colorPrimary : R.color.white);
    }

    public void setDate(DateBean model) {
        dateBean = model;
        // parseInt after trim drops leading zeros, so month "05" and day " 3" give "5月3日"; any
        // part that is not a number throws NumberFormatException.
        date = Integer.parseInt(model.year.trim())  + "年"  + Integer.parseInt(model.month.trim())+"月" + Integer.parseInt(model.day.trim())+"日";
    }

    public DateBean getDate() {
        return dateBean;
    }
}
