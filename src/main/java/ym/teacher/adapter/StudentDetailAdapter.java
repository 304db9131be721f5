package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.StudentDetailBean;

/**
 * 学生资料: one label/value row per entry.
 */
public class StudentDetailAdapter extends BGARecyclerViewAdapter<StudentDetailBean> {
    public StudentDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_student_detail);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Every row reports clicks; the screen decides which value is a phone number.
        viewHolderHelper.setItemChildClickListener(R.id.rl_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, StudentDetailBean model) {
        bgaViewHolderHelper.setText(R.id.content, model.content).setText(R.id.detail, model.detail);
    }
}
