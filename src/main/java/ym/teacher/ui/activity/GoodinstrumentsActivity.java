/*
 * Lets a teacher pick subjects of interest from category tabs and hands the picks back.
 * processLogic requests the course categories, and on reply loadData builds the pager adapter over
 * the ViewPager and ties the tabs to it. The activity implements the fragment's item-changed
 * listener, so onItemAdded and onItemDeleted keep the grid of selected items in step, and tapping
 * a selected item hands it back to its page's fragment. The header's done button returns the
 * selection both as the activity result and over RxBus.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.GoodinstrumentsAdapter;
import ym.teacher.adapter.InstrumentAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.InstrumentBean;
import ym.teacher.bean.InstrumentListBean;
import ym.teacher.bean.TeacherCourseBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.fragment.GoodinstrumentsFragment;
import ym.teacher.utils.ToastUtil;

public class GoodinstrumentsActivity extends BaseActivity implements GoodinstrumentsFragment.onItemChangedListener {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_select)
    RecyclerView mRcySelect;
    @Bind(R.id.tab)
    TabLayout mTab;
    @Bind(R.id.content)
    ViewPager mContent;
    @Bind(R.id.tv_head_right)
    TextView mTvHeadRight;

    private SubscriberOnNextListener<ArrayList<TeacherCourseBean>> listener;
    private FragmentManager fm;
    /**
     * Set only in loadData once the category reply arrives; the selected-item click handler calls
     * instantiateItem on it.
     */
    private GoodinstrumentsAdapter pagerAdapter;
    /**
     * Holds the current selection; its data is what setBack returns.
     */
    private InstrumentAdapter adapterSe;
    private ArrayList<InstrumentBean> beanSe;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_goodinstruments);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("兴趣科目");
        mTvHeadRight.setVisibility(View.VISIBLE);
        mTvHeadRight.setText("完成");
    }

    @Override
    protected void initVariable() {
        adapterSe = new InstrumentAdapter(mRcySelect);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapterSe.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {

                InstrumentBean bean = adapterSe.getItem(position);
                // bean.position is used as the ViewPager page index.
                int parentPosition = bean.position;

                // Hand the removed item back to the fragment of the tab it came from
                GoodinstrumentsFragment fragment = (GoodinstrumentsFragment)
                        pagerAdapter.instantiateItem(mContent, parentPosition);

                fragment.onItemBack(bean);

            }
        });

        mTvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBack();
            }
        });
    }

    private void setBack() {

        // An empty selection only shows a toast asking to choose subjects and keeps the screen
        // open.
        if (adapterSe.getDatas().size() > 0) {
            InstrumentListBean instrumentListBean = new InstrumentListBean();
            instrumentListBean.beans = adapterSe.getDatas();
            Intent intent = new Intent();
            intent.putExtra("data", instrumentListBean);
            // The same InstrumentListBean goes out twice, as the data extra of the RESULT_OK
            // result and as an RxBus event, so a caller waiting for a result and bus subscribers
            // both receive the selection.
            setResult(RESULT_OK, intent);
            RxBus.getDefault().post(instrumentListBean);
            finish();
        } else {
            ToastUtil.show("请选择您的兴趣科目");
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


        // Selected items sit in a four-column grid.
        mRcySelect.setLayoutManager(new GridLayoutManager(this, 4));
        mRcySelect.setAdapter(adapterSe);
        adapterSe.setDatas(beanSe);

        BaseRequest baseRequest = new BaseRequest();
        // The category request carries only its _class name, with no teacher or filter fields.
        baseRequest._class = "GetTeacherCourseCategory";


        listener = new SubscriberOnNextListener<ArrayList<TeacherCourseBean>>() {
            @Override
            public void onNext(ArrayList<TeacherCourseBean> teacherCourseBeen) {
                loadData(teacherCourseBeen);
            }
        };
        HttpMethods.getInstance().getTeacherCourseCategory(new ProgressSubscriber<>(listener, this), baseRequest);

    }

    private void loadData(ArrayList<TeacherCourseBean> teacherCourseBeen) {

        fm = getSupportFragmentManager();
        // A new pager adapter is built on each reply from the fragment manager and the categories;
        // setupWithViewPager then creates the tabs from the pager's pages.
        pagerAdapter = new GoodinstrumentsAdapter(fm, teacherCourseBeen);
        mContent.setAdapter(pagerAdapter);
        mTab.setupWithViewPager(mContent);
        // MODE_FIXED spreads all tabs across the strip's width with no scrolling.
        mTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public void onItemAdded(InstrumentBean bean) {
        // addNewDatas takes a list, so the single item is wrapped in a one-element list.
        ArrayList<InstrumentBean> list = new ArrayList<>();
        list.add(bean);
        adapterSe.addNewDatas(list);

    }

    @Override
    public void onItemDeleted(InstrumentBean bean) {
        // Removes the matching bean from the selection grid when a fragment deselects it.
        adapterSe.removeItem(bean);
    }

}
