/*
 * Lists the teacher's students one course at a time, with a tab for each course and
 * pull-to-refresh paging. Creating the view sets up the list and refresh layout, then fetches the
 * course categories; initCategory builds the tabs and loads page 1 of the first course. Tab
 * selection, pull-to-refresh and load-more all go through loadData. loadData reads the shared page
 * counter p and course_id, and its callbacks fill the adapter and end the refresh indicator.
 */
package ym.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.StudentAdapter;
import ym.teacher.base.BaseFragment;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.CourseCategoryBean;
import ym.teacher.bean.StudentBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.StudentDetailActivity;
import ym.teacher.ui.widget.MyRefreshViewHolder;
import ym.teacher.ui.widget.pickview.TextUtil;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

public class StudentFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;

    @Bind(R.id.rcy_student)
    RecyclerView mRcyStudent;
    private int mParam1;
    private String mParam2;
    private View view;
    @Bind(R.id.refresh)
    BGARefreshLayout refresh;
    @Bind(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * 1-based number of the page to request: set to 1 for a refresh, raised by one for load-more,
     * and lowered again if that load fails or is cancelled.
     */
    private int p = 1;
    private SubscriberOnNextListener<StudentBean> listener;
    private StudentAdapter adapter;
    private SubscriberOnNextListener<ArrayList<CourseCategoryBean>> catelistener;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.rl_normal)
    RelativeLayout rl_normal;
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    /**
     * The course whose students are shown; it is also passed to the student detail screen.
     */
    private String course_id;
    /**
     * Total page count from the last response, used as the upper bound for load-more.
     */
    private int totalpager;

    public static StudentFragment newInstance(int param1, String param2) {
        StudentFragment fragment = new StudentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StudentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_student, container, false);
        ButterKnife.bind(this, view);
        init();
        setListener();
        processLogic(savedInstanceState);
        return view;
    }

    private void processLogic(Bundle savedInstanceState) {
        // Categories are fetched with every new view, a restored one too.
        getCategoryData();
    }

    private void setListener() {
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                // The detail screen receives the tapped student's baby_id and the course currently
                // selected in the tabs.
                startActivity(new Intent(getActivity(), StudentDetailActivity.class)
                        .putExtra("baby_id", adapter.getItem(i).baby_id)
                        .putExtra("course_id", course_id));
            }
        });

    }

    private void init() {
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("我的学生");
        tv_retry.setText("还没有学生报名哦~");
        // The fragment itself is the delegate, so pull-down and load-more gestures call
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore below.
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new MyRefreshViewHolder(getActivity(), true));
        adapter = new StudentAdapter(mRcyStudent);
        mRcyStudent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyStudent.setAdapter(adapter);
    }

    private void getCategoryData() {
        BaseRequest request = new BaseRequest();
        request._class = "GetTeachersCourseCategory";
        request.teacher_id = PrefUtil.getTeacherId();
        catelistener = new SubscriberOnNextListener<ArrayList<CourseCategoryBean>>() {
            @Override
            public void onNext(ArrayList<CourseCategoryBean> courseCategoryBeen) {
                initCategory(courseCategoryBeen);
            }
        };
        HttpMethods.getInstance().GetTeachersCourseCategory(new ProgressSubscriber<ArrayList<CourseCategoryBean>>(catelistener, getActivity()), request);

    }

    private void initCategory(final ArrayList<CourseCategoryBean> beans) {
        // With at least one course, the first one loads at once; with none, the empty view
        // replaces the normal content and no student request is made.
        if (beans.size() > 0) {
            course_id = beans.get(0).course_id;
            loadData(true, course_id);
        } else {
            rlError.setVisibility(View.VISIBLE);
            rl_normal.setVisibility(View.GONE);
        }
        // Old tabs are removed first, so a repeated category load does not add a second set.
        if (tab.getChildCount() > 0) {
            tab.removeAllTabs();
        }
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < beans.size(); i++) {
            TabLayout.Tab tab = this.tab.newTab();
            tab.setCustomView(R.layout.item_student_cat);
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.textView);
            title.setText(beans.get(i).course_title);
            // The last tab hides its divider line, so no separator trails the final title.
            if (i == beans.size() - 1) {
                ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.line);
                image.setVisibility(View.GONE);
            }
            this.tab.addTab(tab);
        }
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's index matches its index in beans because the tabs were added in that
                // order; switching course resets paging to the first page.
                course_id = beans.get(tab.getPosition()).course_id;
                p = 1;
                loadData(true, course_id);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadData(final boolean isrefresh, String course_id) {
        BaseRequest request = new BaseRequest();
        request._class = "GetStudentList";
        request.teacher_id = PrefUtil.getTeacherId();
        // Paging is sent as strings: page p, with ten students per page.
        request.p = p + "";
        request.psize = "10";
        // An empty course_id is left out of the request, as happens when a refresh runs before any
        // category has loaded.
        if (!TextUtil.isEmpty(course_id)) {
            request.course_id = course_id;
        }
        listener = new SubscriberOnNextListener<StudentBean>() {
            @Override
            public void onNext(StudentBean studentBean) {
                totalpager = studentBean.totalpage;
                // An empty first page clears the list and shows the empty view; an empty
                // load-more page adds nothing.
                if (studentBean.info.size() == 0 && isrefresh) {
                    rlError.setVisibility(View.VISIBLE);
                    // The empty list is still set, so the previous course's students do not stay
                    // on screen.
                    adapter.setDatas(studentBean.info);
                } else {
                    rlError.setVisibility(View.GONE);
                    if (isrefresh) {
                        adapter.setDatas(studentBean.info);
                    } else {
                        adapter.addMoreDatas(studentBean.info);
                    }
                }
            }

            // Error, completion and cancel all end the indicator that started this load, so it
            // does not keep spinning. A failed or cancelled load-more gives its page back.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isrefresh) p--;
                endUi(isrefresh);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                endUi(isrefresh);
            }

            @Override
            public void onCancle() {
                super.onCancle();
                if (!isrefresh) p--;
                endUi(isrefresh);
            }
        };
        HttpMethods.getInstance().getStudentList(new ProgressSubscriber<StudentBean>(listener, getActivity(), false), request);

    }

    /**
     * Ends whichever indicator the load started: the pull-down refresh or the load-more footer.
     */
    private void endUi(boolean isrefresh) {
        if (isrefresh) {
            refresh.endRefreshing();

        } else {
            refresh.endLoadingMore();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh restarts from page 1 and replaces the list.
        p = 1;
        loadData(true, course_id);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with totalpage 3 and page 3 shown, p becomes 4, which exceeds 3. A toast then
        // says there is no more data and false is returned, so no load-more starts. p is not
        // lowered here; the next refresh or tab switch sets it back to 1.
        p += 1;
        if (p > totalpager) {
            ToastUtil.show("没有更多数据了");
            return false;
        }
        // Returning true tells the layout that a load-more is running, and endUi later ends it.
        loadData(false, course_id);

        return true;
    }
}
