/*
 * Shows each DateBean as one line with its month, its day and the open to close time without
 * seconds.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.DateBean;

public class MyClassAdapter extends BGARecyclerViewAdapter<DateBean> {
    public MyClassAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_class_time);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, DateBean model) {
        // Each time is cut at its last colon, so "08:30:00" becomes "08:30"; a time with no colon
        // makes substring(0, -1) throw.
        String startTime = model.open_time.substring(0, model.open_time.lastIndexOf(":"));
        String endTime = model.close_time.substring(0, model.close_time.lastIndexOf(":"));
        // date is split on "-" and parts 1 and 2 keep their leading zeros, so a date ending in
        // -05-03 shows "05月03日".
        String[] split = model.date.split("-");
        bgaViewHolderHelper.setText(R.id.tv,split[1]+"月"+split[2]+"日"+ "\r" + startTime + "-" + endTime);
    }
}
