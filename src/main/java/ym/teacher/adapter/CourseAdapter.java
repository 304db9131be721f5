/*
 * Draws a timetable as a flat grid with eight cells per row. Positions 0 to 7 form the header row
 * taken from title. Every later multiple of eight starts a row labelled from time. The remaining
 * cells show the course name on a highlighted background when ischeck is set, and stay blank
 * otherwise.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.CourseBean;

/**
 * 课程查询表头适配器
 */
public class CourseAdapter extends BGARecyclerViewAdapter<CourseBean> {
    /**
     * Needs at least eight entries, one for each header cell.
     */
    private String[] title;
    /**
     * Needs one label per grid row after the header.
     */
    private String[] time;

    public CourseAdapter(RecyclerView recyclerView, String[] time, String[] title) {
        super(recyclerView, R.layout.item_course);
        this.title = title;
        this.time = time;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.textview);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, CourseBean courseBean) {
        if (i < 8) {
            bgaViewHolderHelper.setText(R.id.textview, title[i]);
            bgaViewHolderHelper.setTextColorRes(R.id.textview, R.color.black_light);
            bgaViewHolderHelper.setBackgroundRes(R.id.textview, R.color.white);
        } else if (i != 0 && i % 8 == 0) {
            bgaViewHolderHelper.setText(R.id.textview, time[i / 8 - 1]);
            bgaViewHolderHelper.setTextColorRes(R.id.textview, R.color.black_light);
            bgaViewHolderHelper.setBackgroundRes(R.id.textview, R.color.white);
        } else if (courseBean.ischeck) {
            bgaViewHolderHelper.setBackgroundRes(R.id.textview, R.drawable.p5cells_a).setText(R.id.textview, courseBean.name).setTextColorRes(R.id.textview, R.color.white);
        } else {
            bgaViewHolderHelper.setBackgroundRes(R.id.textview, R.color.white).setText(R.id.textview, "").setTextColorRes(R.id.textview, R.color.black_light);
        }


    }
}
