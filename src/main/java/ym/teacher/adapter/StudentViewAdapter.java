/*
 * Fills each item_student_view row from a FloatBean.InfoEntity with the class name, a
 * date-and-time span and the student's name. It colours the commit button by feedback status, and
 * only commit reports item-child clicks. cutSeconds trims both times before display.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.FloatBean;

/**
 * 课后反馈提示: one lesson per row with its class, time and student; commit is the feedback button.
 */
public class StudentViewAdapter extends BGARecyclerViewAdapter<FloatBean.InfoEntity> {
    public StudentViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_student_view);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.commit);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, FloatBean.InfoEntity bean) {
        // With open "09:30:00" and close "10:30:00", the time line reads the date, two \r,
        // "09:30", "\r-\r", "10:30".
        bgaViewHolderHelper.setVisibility(R.id.rl, View.VISIBLE)
                .setText(R.id.tv_clasz, bean.class_name)
                .setText(R.id.tv_time, bean.date + "\r\r" + cutSeconds(bean.open_time) + "\r-\r" + cutSeconds(bean.close_time))
                .setText(R.id.name, bean.baby_name);
        TextView view = bgaViewHolderHelper.getView(R.id.commit);
        // "1" means the feedback is still to be written.
        view.setTextColor(mContext.getResources().getColor("1".equals(bean.feedback_status) ? R.color.colorPrimary : R.color.text_gray));
    }

    /**
     * "09:30:00" gives "09:30".
     */
    private static String cutSeconds(String time) {
        // lastIndexOf finds the last ':'. A null time maps to -1, so null is returned unchanged.
        int end = time == null ? -1 : time.lastIndexOf(":");
        // end > 0 leaves a string with no ':', or one starting with ':', untouched. A value
        // already without seconds, "09:30", becomes "09".
        return end > 0 ? time.substring(0, end) : time;
    }
}
