/*
 * Shows each MyCourseStudentBean as its class name and baby name joined by a carriage return, with
 * type_name in a separate view. Taps on show_info go to the child click listener.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.MyCourseStudentBean;

public class MyCourseStudentAdapter extends BGARecyclerViewAdapter<MyCourseStudentBean> {
    public MyCourseStudentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_course_student);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.show_info);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, MyCourseStudentBean model) {
        // setText returns the helper, which is what lets the two calls chain.
        bgaViewHolderHelper.setText(R.id.student_info,model.class_name+"\r"+model.baby_name).setText(R.id.type,model.type_name);
    }
}
