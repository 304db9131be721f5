/*
 * Binds class-time entries into item_clasz_time. Each row shows a date converted by
 * CalenderHelper.dateToDate, followed by the open and close times cut to hours and minutes. Clicks
 * on the tv_student child go to the adapter's item-child listener.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.ClaszTimeBean;
import ym.teacher.utils.CalenderHelper;

/**
 * 开课日历数据绑定
 */
public class ClaszTimeAdapter extends BGARecyclerViewAdapter<ClaszTimeBean> {
    public ClaszTimeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_clasz_time);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.tv_student);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, ClaszTimeBean claszTimeBean) {

        // Times are cut before their last colon, so 10:00:00 becomes 10:00. Each time must contain
        // a colon, or substring throws.
        String s = CalenderHelper.dateToDate(claszTimeBean.date) + "\r\r" + claszTimeBean.open_time.substring(0, claszTimeBean.open_time.lastIndexOf(":")) + "\r-\r" + claszTimeBean.close_time.substring(0, claszTimeBean.close_time.lastIndexOf(":"));
        bgaViewHolderHelper.setText(R.id.tv_time, s);
    }
}
