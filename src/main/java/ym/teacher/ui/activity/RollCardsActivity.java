/*
 * Shows a student's study-card records as a paged list with pull-to-refresh and pull-to-load-more.
 * processLogic attaches the refresh layout and issues the first load. The layout's delegate
 * callbacks move the page counter p and call loadData, whose listener ends the matching spinner
 * and then either rebuilds the adapter (refresh) or appends to it (load more). Before display,
 * getBean inserts year header entries. It carries the last shown year across pages in the field
 * year, so a page that continues the same year gets no extra header.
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
import ym.teacher.adapter.RollAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.RollBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.ToastUtil;

/**
 * 学生学习档案
 */
public class RollCardsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_roll_cards)
    RecyclerView mRcyRollCards;

    @Bind(R.id.refresh)
    BGARefreshLayout refresh;

    @Bind(R.id.rl_error)
    RelativeLayout rl_error;

    @Bind(R.id.tv_retry)
    TextView tv_retry;
    private String baby_id;
    /**
     * One-based page number to request. A refresh sets it to 1, each load-more advances it first,
     * and a failed load-more steps it back.
     */
    private int p = 1;

    private RollAdapter adapter;
    private String year;
    /**
     * Page count from the latest response; load-more stops once p would pass it.
     */
    private int totalPager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_roll_cards);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText(getString(R.string.clasz_card));
        tv_retry.setText("暂无记录");
    }

    @Override
    protected void initVariable() {
        baby_id = getIntent().getStringExtra("baby_id");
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
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mRcyRollCards.setLayoutManager(new LinearLayoutManager(this));
        loadData(true);
    }

    private SubscriberOnNextListener<RollBean> listener;
    private void loadData(final boolean isRefresh) {
        // Hides the empty-state view before the request; onNext shows it again if this page comes
        // back empty.
        rl_error.setVisibility(View.GONE);
        BaseRequest request = new BaseRequest();
        request.app = "Parent";
        request._class = "GetStudycard";
        request.baby_id = baby_id;
        request.p = p + "";
        request.psize = "10";
        listener = new SubscriberOnNextListener<RollBean>() {
            @Override
            public void onNext(RollBean roll) {
                totalPager = roll.totalpage;
                // An empty page shows the error view with the text set in initView. This happens
                // on a refresh or a load-more alike, and the adapter and its list are left as they
                // were.
                if (roll.info == null || roll.info.size() == 0) {
                    rl_error.setVisibility(View.VISIBLE);
                } else {
                    rl_error.setVisibility(View.GONE);
                    // A refresh replaces the adapter with the whole page, headers included. A
                    // load-more appends only the entry list, which also carries its inserted
                    // headers.
                    if (isRefresh) {
                        setData(getBean(roll, isRefresh));
                    } else {
                        addData(getBean(roll, isRefresh).info);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Each load closes only the spinner that started it, so the layout can accept the
                // next pull.
                if (isRefresh) {
                    refresh.endRefreshing();
                } else {
                    refresh.endLoadingMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isRefresh) {
                    refresh.endRefreshing();
                } else {
                    p--; // the next pull asks for the failed page again
                    refresh.endLoadingMore();
                }
            }
        };
        HttpMethods.getInstance().getStudycard(new ProgressSubscriber(listener, this), request);
    }

    /**
     * Rewrites rollBean.info in place and returns the same object. It is only reached with at
     * least one entry, because onNext filters out empty pages.
     */
    private RollBean getBean(RollBean rollBean, boolean isRefresh) {
        if (isRefresh) {
            year = rollBean.info.get(0).year;
        }
        List< RollBean.InfoEntity > info = rollBean.info;
        if (rollBean.yearchange == 1) {
            // insert a year header before each entry of a different year than the one before it
            int i = 1;
            while (i < info.size()) {
                if (!info.get(i).year.equals(info.get(i - 1).year)) {
                    RollBean.InfoEntity infoEntity = new RollBean.InfoEntity();
                    infoEntity.year = info.get(i).year;
                    // After inserting at i, the i++ lands on the entry that was at i. That entry's
                    // predecessor is now a header of its own year, so each year change gets
                    // exactly one header while the loop walks the grown list.
                    info.add(i, infoEntity);
                }
                i++;
            }
        }
        // Later pages are compared against the year of the last entry shown. Example: refresh
        // years 2017, 2017, 2016 with yearchange 1 becomes header 2017, 2017, 2017, header 2016,
        // 2016.
        if (isRefresh || ! rollBean.info.get(0).year.equals(year)) {
            RollBean.InfoEntity infoEntity = new RollBean.InfoEntity();
            infoEntity.year = rollBean.info.get(0).year;
            rollBean.info.add(0, infoEntity);
        }
        year = info.get(info.size() - 1).year;
        return rollBean;
    }

    private void addData(List< RollBean.InfoEntity > info) {
        adapter.addData(info);
    }

    private void setData(RollBean rollBean) {
        adapter = new RollAdapter(this, rollBean);
        mRcyRollCards.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        p = 1;
        loadData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses the load. p stays past totalPager, so later pulls stop here too
        // until a refresh resets it. With totalPager 3 and p at 3, the next pull makes p 4 and
        // shows the no-more-data toast.
        p++;
        if (p > totalPager) {
            ToastUtil.show("没有更多数据了");
            return false;
        }
        loadData(false);
        return true;
    }
}
