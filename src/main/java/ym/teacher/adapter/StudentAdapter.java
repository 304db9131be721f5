/*
 * Fills each item_student row from a StudentBean.InfoEntity. The avatar is loaded into the icon
 * through Glide, and the name is set as text together with one info line built from age, relation
 * and phone.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;

import ym.teacher.R;
import ym.teacher.bean.StudentBean;

/**
 * 我的学生列表: avatar, name, then age, relation and phone of the parent.
 */
public class StudentAdapter extends BGARecyclerViewAdapter<StudentBean.InfoEntity> {
    public StudentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_student);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // The whole row opens the student's detail.
        viewHolderHelper.setItemChildClickListener(R.id.rl_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, StudentBean.InfoEntity model) {
        ImageView icon = bgaViewHolderHelper.getView(R.id.icon);
        // The same default drawable shows while the image loads and again if the load fails.
        Glide.with(mContext).load(model.avatar).placeholder(R.drawable.mo_ren).error(R.drawable.mo_ren).into(icon);
        // Carriage-return characters act as spacers: age "5" gives "5岁" followed by two \r, then
        // the relation, one \r, then the phone.
        bgaViewHolderHelper.setText(R.id.name, model.baby_name)
                .setText(R.id.tv_info, model.age + "岁\r\r" + model.relation + "\r" + model.phone);
    }
}
