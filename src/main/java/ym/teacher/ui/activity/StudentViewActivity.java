/*
 * Lists the items returned by a GetFloatHint request for the stored teacher id, ten per page.
 * Pull-to-refresh reloads page 1, and pull-up appends the next page until totalpage is reached.
 * The page counter p and totalPager are shared between the refresh callbacks and the request
 * listener. That listener uses isRefresh to decide whether to replace or append and which spinner
 * to stop. Tapping an item whose feedback_status is "1" opens PublishActivity for a result. A
 * RESULT_OK return sets isDataChanged and reloads page 1, and leaving then reports RESULT_OK to
 * the caller.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;
import ym.teacher.adapter.StudentViewAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.FloatBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.MyRefreshViewHolder;
import ym.teacher.ui.widget.RecycleViewDivider;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

public class StudentViewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_student_view)
    RecyclerView mRcyStudentView;
    @Bind(R.id.refresh)
    BGARefreshLayout refresh;

    /**
     * p is 1-based and names the page the next request asks for; totalPager stays 0 until the
     * first response arrives.
     */
    private int p=1;
    private int totalPager;
    private StudentViewAdapter adapter;
    private SubscriberOnNextListener<FloatBean> floatListener;
    /**
     * Set once a returning screen reports RESULT_OK, and read on exit to tell the caller that data
     * changed.
     */
    private boolean isDataChanged;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_view);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("提示");
    }

    @Override
    protected void initVariable() {
        adapter=new StudentViewAdapter(mRcyStudentView);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDataChanged) {
                    StudentViewActivity.this.setResult(RESULT_OK);
                }
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                FloatBean.InfoEntity item = adapter.getItem(i);
                // Builds the time text from date, open_time and close_time joined by \r
                // separators, e.g. date\r\r09:00\r-\r10:00.
                String time=item.date+"\r"+"\r"+item.open_time+"\r"+"-"+"\r"+item.close_time;
                    // Items with any other feedback_status ignore the tap; equals is called on
                    // feedback_status, so that field must be non-null.
                    if (item.feedback_status.equals("1")) {
                        startActivityForResult(new Intent(StudentViewActivity.this, PublishActivity.class)
                                .putExtra("list_id", item.list_id)
                                .putExtra("baby_id", item.baby_id)
                                .putExtra("teacher_id", item.teacher_id)
                                .putExtra("time", time)
                                .putExtra("name", item.baby_name)
                                .putExtra("phone", item.parent_phone)
                                , 1111);
                    }
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //初始化下拉刷新
        refresh.setDelegate(this);
         /*自定义刷新样式*/
        refresh.setRefreshViewHolder(new MyRefreshViewHolder(this, true));
        //初始化列表
        mRcyStudentView.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider=getResources().getDrawable(R.drawable.line);
        mRcyStudentView.addItemDecoration(new RecycleViewDivider(this,divider));
        mRcyStudentView.setAdapter(adapter);
        //网络请求
        initData(true);

    }

    /**
     * isRefresh decides both how results are merged and which loading indicator is ended; the
     * caller must set p first, since it is copied into the request as text.
     */
    private void initData(final boolean isRefresh) {
        BaseRequest request=new BaseRequest();
        request._class="GetFloatHint";
        request.teacher_id= PrefUtil.getTeacherId();
        request.p=p+"";
        request.psize="10";
        floatListener=new SubscriberOnNextListener<FloatBean>() {
            @Override
            public void onNext(FloatBean floatBean) {

                totalPager=floatBean.totalpage;
                // An empty page shows a toast but is still passed on to the adapter below.
                if (floatBean.info.size()==0) {

                    ToastUtil.show("暂无数据");
                }
                if (isRefresh) {
                    adapter.setDatas(floatBean.info);
                }else {
                    adapter.addMoreDatas(floatBean.info);
                }
            }

            // Completion, error and cancel each stop the spinner that matches isRefresh, so
            // whichever way the request ends, the layout leaves its loading state. A failed or
            // cancelled load-more gives its page back, so the next pull asks for it again.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refresh.endRefreshing();
                }else {
                    refresh.endLoadingMore();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isRefresh) {
                    refresh.endRefreshing();
                }else {
                    p--;
                    refresh.endLoadingMore();
                }
            }

            @Override
            public void onCancle() {
                super.onCancle();
                if (isRefresh) {
                    refresh.endRefreshing();
                }else {
                    p--;
                    refresh.endLoadingMore();
                }
            }
        };
        HttpMethods.getInstance().GetFloatHint(new ProgressSubscriber<FloatBean>(floatListener,this)
                ,request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both accepted request codes do the same thing: flag the change, go back to page 1 and
        // reload with isRefresh true, which replaces the list.
        if (requestCode == 1111&& resultCode==RESULT_OK) {
            isDataChanged=true;
            p=1;
            initData(true);
        }else if(requestCode==2222&& resultCode==RESULT_OK){
            isDataChanged=true;
            p=1;
            initData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting p before the request makes a pull-down always fetch the first page, however
        // far paging had gone.
        p=1;
        initData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean loadingMore=true;
        // p is advanced before the check. With totalPager 3 and p 3, p becomes 4, which exceeds 3,
        // so no request is sent and false tells the layout there is nothing more to load. With p 2
        // it becomes 3 and page 3 is requested. Before the first response totalPager is 0, so any
        // load-more is refused.
        p++;
        if (p > totalPager) {
            loadingMore=false;
            ToastUtil.show("没有更多数据了");
        }else {
            initData(false);
        }
        return loadingMore;
    }

    @Override
    public void onBackPressed() {

        // Mirrors the back button handler, so both ways of leaving report the same result.
        if (isDataChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
