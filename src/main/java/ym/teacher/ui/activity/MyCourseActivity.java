/*
 * Hosts a MyCourseFragment in fl_content below a title bar whose back button closes the activity.
 * The fragment is added only on a fresh start, so after a restore the fragment manager's own copy
 * is kept and a second one is not stacked on top.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.ui.fragment.MyCourseFragment;

public class MyCourseActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since the three fields are looked up in
        // it.
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("我的课程表");
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void setListener() {
        // The back icon, made visible in initView, just finishes this activity.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A restored screen gets its fragment back by itself.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transation = fm.beginTransaction();
        MyCourseFragment fragment = MyCourseFragment.newInstance("", "");
        // The fragment is added without a tag, so it can only be found by its container id.
        transation.add(R.id.fl_content, fragment);
        transation.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields bound in initView once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
