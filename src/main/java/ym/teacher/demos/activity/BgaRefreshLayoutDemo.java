/*
 * Shows a paged list of purchase records in a RecyclerView inside a pull-to-refresh layout,
 * fetching one page per request. processLogic wires the layout's delegate and the adapter, then
 * asks for page 1. Pull-down and pull-up come back through the two delegate methods, which set the
 * page in the shared request and call post with a tag. post sends the request, and its listener
 * uses that tag to close the right indicator and to replace or extend the adapter's items. The
 * page counter p and totalPage, taken from each response, decide when a load-more is refused.
 */
package ym.teacher.demos.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.demos.adapter.RefreshAdapter;
import ym.teacher.demos.bean.BuyRecordRealBean;
import ym.teacher.demos.bean.BuyRecordRealRequest;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.http.subscribers.SubscriberOnNextListener;

public class BgaRefreshLayoutDemo extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;
    @Bind(R.id.bga_refresh)
    BGARefreshLayout mBgaRefresh;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    /**
     * Keeps each whole response received since the last refresh; a refresh empties it.
     */
    private ArrayList<BuyRecordRealBean> mBeans;
    private RefreshAdapter adapter;
    /**
     * Number of the last page asked for, starting at 1; load-more raises it and refresh resets it.
     */
    private int p = 1;
    private BuyRecordRealRequest request;
    /**
     * Page count from the latest response; it stays 0 until one arrives.
     */
    private int totalPage;
    /**
     * Tags handed to post so the response handler knows which action started the request.
     */
    private static final int FIRST = 1;
    private static final int REFRESH = 2;
    private static final int MORE = 3;
    private SubscriberOnNextListener listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bga_refresh_layout_demo);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("上拉下拉Demo");
    }

    @Override
    protected void initVariable() {
        // The adapter is built on mRecycleview, so the views must already be bound by initView
        // when this runs.
        adapter = new RefreshAdapter(mRecycleview, R.layout.item_refresh);
        request = new BuyRecordRealRequest();
        mBeans = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BgaRefreshLayoutDemo.this.finish();
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.name:
                        Snackbar.make(mTvHeadTitle, adapter.getItem(position).getPhone(), Snackbar.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mBgaRefresh.setDelegate(this);
        mBgaRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(adapter);
        getNetData();
    }

    private void getNetData() {
        // The first load fills the shared request with fixed goods and page-size values; later
        // requests change only its page field.
        request.goods_id = "1";
        request.psize = "1";
        request.p = "" + p;
        post(FIRST);
    }

    private void post(final int tag) {
        // A new listener is built for every request so that it captures that call's tag. The
        // field only keeps the latest one.
        listener = new SubscriberOnNextListener<BuyRecordRealBean>() {
            @Override
            public void onNext(BuyRecordRealBean buyRecordRealBean) {
                totalPage = buyRecordRealBean.getTotalpage();
                mBeans.add(buyRecordRealBean);
                // Posts the string "bga" on the default RxBus for whatever listens there.
                RxBus.getDefault().post("bga");
                afterShow(tag);
                afterSetData(tag, buyRecordRealBean.getContent());
            }

            @Override
            public void onError(Throwable e) {
                // A failed page ends the indicator too, and a failed load-more is asked again next pull.
                if (tag == MORE) p--;
                afterShow(tag);
            }
        };
        HttpMethods.getInstance().getBuyRecord(new ProgressSubscriber<BuyRecordRealBean>(listener, this), request);
    }

    private void afterShow(int tag) {
        switch (tag) {
            // The first load was not started by a pull, so it has no indicator to end.
            case FIRST:

                break;
            case REFRESH:
                mBgaRefresh.endRefreshing();
                break;
            case MORE:
                mBgaRefresh.endLoadingMore();
                break;
        }
    }

    /**
     * FIRST and REFRESH replace the adapter's items with the page's contents, and MORE appends
     * them. A refresh therefore shows page 1 alone, and each load-more adds one page below.
     */
    private void afterSetData(int tag, List<BuyRecordRealBean.ContentEntity> contents) {
        switch (tag) {
            case FIRST:
                adapter.setDatas(contents);
                break;
            case REFRESH:
                adapter.setDatas(contents);
                break;
            case MORE:
                adapter.addMoreDatas(contents);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarting at page 1 keeps p in step with what the list shows, so the next load-more
        // asks for page 2.
        mBeans.clear();
        p = 1;
        request.p = "" + p;
        post(REFRESH);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more started. A refused pull gives p back,
        // also one before the first page came: with totalPage 3, pulls request pages 2 and 3, and
        // the next pull makes p 4, is refused and leaves p at 3.
        boolean isSuccess = true;
        p++;
        if (p > totalPage) {
            Snackbar.make(mTvHeadTitle, "没有更多数据了", Snackbar.LENGTH_SHORT).show();
            p--;
            isSuccess = false;
        } else {
            request.p = "" + p;
            post(MORE);
        }
        return isSuccess;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

}
