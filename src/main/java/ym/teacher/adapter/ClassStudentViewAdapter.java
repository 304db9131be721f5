/*
 * Binds student feedback rows into item_student_view. Each row shows a month/day date with open
 * and close times cut to hours and minutes, plus the student's name. A class header built from
 * className and num is shown only on the first row. The commit button's colour follows
 * feedback_status, and clicks on it go to the item-child listener.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.ClassStudentViewBean;

/**
 * 学生反馈界面开课日历数据绑定
 */
public class ClassStudentViewAdapter extends BGARecyclerViewAdapter<ClassStudentViewBean.StudentEntity> {

    /**
     * Set through setClassName and setNum before the list is bound; otherwise string concatenation
     * prints "null" in the header.
     */
    private String className;
    private String num;

    public ClassStudentViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_student_view);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.commit);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, ClassStudentViewBean.StudentEntity bean) {
        // The date must have three dash-separated parts. parseInt then drops leading zeros, so a
        // month part of 03 and a day part of 05 become 3/5.
        String[] date = bean.date.split("-");
        // Each time is cut before its last colon, so 09:30:00 shows as 09:30. A time without a
        // colon makes substring throw.
        String s = Integer.parseInt(date[1].trim()) + "/" + Integer.parseInt(date[2].trim()) + "\r\r" + bean.open_time.substring(0, bean.open_time.lastIndexOf(":")) + "\r-\r" + bean.close_time.substring(0, bean.close_time.lastIndexOf(":"));
        bgaViewHolderHelper
                .setText(R.id.tv_clasz, className + "(" + num + "人" + ")")
                .setText(R.id.tv_time, s)
                .setText(R.id.name, bean.baby_name);

        TextView view = bgaViewHolderHelper.getView(R.id.commit);
        // A status of exactly "1" gives colorPrimary; any other value gives text_gray.
        view.setTextColor(mContext.getResources().getColor(bean.feedback_status.equals("1") ? R.color.colorPrimary : R.color.text_gray));
        // Only position 0 shows the rl header block; every other row hides it with GONE, so it
        // takes no space.
        if (i == 0) {
            bgaViewHolderHelper.setVisibility(R.id.rl, View.VISIBLE);
        } else {
            bgaViewHolderHelper.setVisibility(R.id.rl, View.GONE);
        }
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
