/*
 * Lists a student's learning records ten per page, using the GetStudentRecord request and the
 * baby_id from the launching intent. A pull-to-refresh resets p to 1 and rebuilds the adapter. A
 * load-more advances p until it passes totalPager, the page count from the last reply, and appends
 * to the adapter. getBean inserts year header entries into each page and carries the last shown
 * year in the year field, so headers stay correct across page boundaries. setUI ends whichever
 * indicator the load started, and rl_error shows when a page comes back empty.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.List;

import ym.teacher.R;
import ym.teacher.adapter.LearningRecordAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LearningRecordBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.ToastUtil;

public class LearningRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_learning)
    RecyclerView mRcyLearning;
    @Bind(R.id.rl_error)
    RelativeLayout rl_error;
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    @Bind(R.id.refresh)
    BGARefreshLayout refresh;

    /**
     * Page number sent in the request; it is 1-based and reset by each refresh.
     */
    private int p;
    private int totalPager;
    /**
     * Created only by a refresh, so addData relies on an earlier successful refresh.
     */
    private LearningRecordAdapter adapter;
    private String baby_id;
    private String year;
    private SubscriberOnNextListener<LearningRecordBean> listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_learning_record);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText(getString(R.string.record));
        tv_retry.setText("暂无学习记录");
    }

    @Override
    protected void initVariable() {
        baby_id = getIntent().getStringExtra("baby_id");
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mRcyLearning.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refresh.beginRefreshing();
    }

    private void loadData(final boolean isrefresh) {
        rl_error.setVisibility(View.GONE);
        // Each load builds a fresh request from the current p, so p must be set before this call.
        final BaseRequest recordRequest = new BaseRequest();
        recordRequest._class = "GetStudentRecord";
        recordRequest.baby_id = baby_id;
        recordRequest.p = p + "";
        recordRequest.psize = "10";

        listener = new SubscriberOnNextListener<LearningRecordBean>() {
            @Override
            public void onNext(LearningRecordBean learningRecordBean) {
                totalPager=learningRecordBean.totalpage;
                // An empty or absent list shows the error panel and skips getBean, which reads
                // info.get(0) and would fail on an empty list.
                if (learningRecordBean.info == null || learningRecordBean.info.size() == 0) {
                    rl_error.setVisibility(View.VISIBLE);
                } else {
                    rl_error.setVisibility(View.GONE);
                    if (isrefresh) {
                        setData(getBean(learningRecordBean, isrefresh));
                    } else {
                        addData(getBean(learningRecordBean, isrefresh).info);
                    }
                }
            }

            // onCompleted and onError both stop whichever indicator this load started. A failed
            // load-more gives its page back, so the next pull asks for it again.
            @Override
            public void onCompleted() {
                super.onCompleted();
                setUI(isrefresh);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isrefresh) p--;
                setUI(isrefresh);
            }
        };

        HttpMethods.getInstance().getStudentRecord(new ProgressSubscriber<>(listener, this), recordRequest);
    }

    private LearningRecordBean getBean(LearningRecordBean learningRecordBean, boolean isrefresh) {
        if (isrefresh) {
            year = learningRecordBean.info.get(0).year;
        }
        // Example with yearchange 1 and years 2017, 2017, 2016: at i=2 the year differs, so a 2016
        // header goes in at index 2. At i=3 the item matches that header's year, so the growing
        // list gets no second header. A refresh then adds a 2017 header at index 0, giving H2017,
        // 2017, 2017, H2016, 2016, and year becomes 2016.
        if (learningRecordBean.yearchange==1){
            List<LearningRecordBean.InfoEntity> info = learningRecordBean.info;
            // A header goes before each item whose year differs from the item before it.
            for (int i = 1; i < info.size();i++) {
                if (!info.get(i).year.equals(info.get(i - 1).year)){
                    LearningRecordBean.InfoEntity entity=new LearningRecordBean.InfoEntity();
                    entity.year=info.get(i).year;
                    info.add(i,entity);
                }
            }
        }
        // A load-more page also gets a leading header when its first item's year differs from the
        // stored year, the year of the last item shown.
        if (isrefresh || !learningRecordBean.info.get(0).year.equals(year)) {
            LearningRecordBean.InfoEntity entity=new LearningRecordBean.InfoEntity();
            entity.year=learningRecordBean.info.get(0).year;
            learningRecordBean.info.add(0,entity);
        }
        // Headers are only ever inserted before items, so the last entry is a real record and year
        // holds the year of the last record shown.
        year = learningRecordBean.info.get(learningRecordBean.info.size() - 1).year;
        return learningRecordBean;
    }

    private void addData(List<LearningRecordBean.InfoEntity> info) {
        adapter.addData(info);
    }

    private void setData(LearningRecordBean learningRecordBean) {
        adapter = new LearningRecordAdapter(LearningRecordActivity.this, learningRecordBean);
        mRcyLearning.setAdapter(adapter);
    }

    private void setUI(boolean isrefresh) {
        // Ends the pull indicator after a refresh, or the footer indicator after a load-more.
        if (isrefresh)
            refresh.endRefreshing();
        else
            refresh.endLoadingMore();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting p here makes every refresh start from the first page.
        p=1;
        loadData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        p++;
        // Example: with totalPager 3, the pull after page 3 raises p to 4, shows a toast and
        // returns false without loading.
        if (p>totalPager){
            ToastUtil.show("没有更多数据了");
            return false;
        }
        loadData(false);
        return true;
    }
}
