package ym.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.List;

import ym.teacher.R;
import ym.teacher.adapter.LifeAdapter;
import ym.teacher.base.BaseFragment;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LifeBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.LifePublishActivity;
import ym.teacher.ui.widget.MyRefreshViewHolder;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * 生活圈
 */
public class LifeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_life)
    RecyclerView mRcyLife;
    @Bind(R.id.tv_head_right)
    TextView mTvHeadRight;
    @Bind(R.id.refresh)
    BGARefreshLayout refresh;
    @Bind(R.id.rl_error)
    RelativeLayout rlError;
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    private int mParam1;
    private String mParam2;
    private SubscriberOnNextListener<LifeBean> listener;
    private LifeAdapter adapter;
    private String year;
    /**
     * beginRefresh loads page 1 and replaces the adapter, while loadmore appends to it. p is the
     * 1-based page sent to the server. totalPager is the page count from the latest response.
     */
    private static final int beginRefresh = 1, loadmore = 2;
    private int p = 1, totalPager;
    private View view;

    public LifeFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment LifeFragment.
     */
    public static LifeFragment newInstance(int param1, String param2) {
        LifeFragment fragment = new LifeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_life, container, false);
        ButterKnife.bind(this, view);
        initView();
        processLogic(savedInstanceState);
        return view;
    }

    private void initView() {
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("生活圈");
        mTvHeadRight.setVisibility(View.VISIBLE);
        mTvHeadRight.setText("发布");
        tv_retry.setText("您还没有发布动态~");
        mTvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LifePublishActivity.class);
                // Request code 1 is the one onActivityResult checks for a finished publish.
                startActivityForResult(intent, 1);
            }
        });
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new MyRefreshViewHolder(getActivity(), true));
        mRcyLife.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The first page loads with every new view, a restored one too.
     */
    private void processLogic(Bundle savedInstanceState) {
        loadData(beginRefresh, true);

    }

    /**
     * Requests page p with ten items per page. type decides whether the page replaces the list or
     * is appended, and which refresh indicator gets closed. isShowDia is handed to
     * ProgressSubscriber.
     */
    private void loadData(final int type, boolean isShowDia) {
        BaseRequest request = new BaseRequest();
        request._class = "GetTeacherLifeCircle";
        request.teacher_id = PrefUtil.getTeacherId();
        request.p = "" + p;
        request.psize = "10";
        // onCompleted, onError and onCancle each end the indicator that matches type, so the
        // layout does not stay in its refreshing or loading-more state. A failed or cancelled
        // load-more gives its page back.
        listener = new SubscriberOnNextListener<LifeBean>() {
            @Override
            public void onNext(LifeBean lifeBean) {
                // totalPager is taken even from an empty page, and load-more compares p against
                // it.
                totalPager = lifeBean.totalpage;
                // An empty page shows rlError on top; an empty page 1 also empties the list.
                if (lifeBean.info == null || lifeBean.info.size() == 0) {
                    //没有数据
                    rlError.setVisibility(View.VISIBLE);
                    if (type == beginRefresh) setData(lifeBean);
                } else {
                    //有数据
                    rlError.setVisibility(View.GONE);
                    // Only a page-1 load creates the adapter. Appending relies on an adapter left
                    // by an earlier page-1 load.
                    if (type == beginRefresh) {
                        setData(getBean(lifeBean, type));
                    } else {
                        addData(getBean(lifeBean, type).info);
                    }
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (type == beginRefresh) {
                    refresh.endRefreshing();
                } else {
                    refresh.endLoadingMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (type == beginRefresh) {
                    refresh.endRefreshing();
                } else {
                    p--;
                    refresh.endLoadingMore();
                }
            }

            @Override
            public void onCancle() {
                super.onCancle();
                if (type == beginRefresh) {
                    refresh.endRefreshing();
                } else {
                    p--;
                    refresh.endLoadingMore();
                }
            }
        };
        HttpMethods.getInstance().getTeacherLifeCircle(new ProgressSubscriber<LifeBean>(listener, getActivity(), isShowDia), request);
    }


    /**
     * Inserts year header entries (InfoEntity with only year set) into info before it reaches the
     * adapter. info must be non-empty, so this runs only from the non-empty branch. year is the
     * last item's year of the page before. A page-1 load always gets a header at index 0. A later
     * page gets one there only if its first item's year differs from year.
     */
    private LifeBean getBean(LifeBean lifeBean, int type) {
        if (type == beginRefresh) {
            year = lifeBean.info.get(0).year;
        }
        if (lifeBean.yearchange == 1) {
            // With yearchange 1, one header goes before the first item from index 1 whose year
            // differs from the first item's. The loop stops at such an item. This happens
            // before the index-0 insert, so the indices still match the server list. Example: year
            // "2016", items 2016, 2016, 2015 gives a header at index 2, then on page 1 another at
            // index 0.
            List<LifeBean.InfoEntity> info = lifeBean.info;
            boolean isAdd = false;
            for (int i = 1; !isAdd && i < info.size(); i++) {//一开始遍历只有一个recycleview的时候，可能只有一个也可能有多个年份
                if (!info.get(i).year.equals(info.get(0).year)) {
                    LifeBean.InfoEntity infoEntity = new LifeBean.InfoEntity();
                    infoEntity.year = info.get(i).year;
                    info.add(i, infoEntity);
                    isAdd = true;
                }
            }

        }

        if (type == beginRefresh || !lifeBean.info.get(0).year.equals(year)) {
            LifeBean.InfoEntity infoEntity = new LifeBean.InfoEntity();
            infoEntity.year = lifeBean.info.get(0).year;
            lifeBean.info.add(0, infoEntity);
        }
        year = lifeBean.info.get(lifeBean.info.size() - 1).year;
        return lifeBean;
    }

    private void addData(List<LifeBean.InfoEntity> info) {
        adapter.addData(info);
    }

    private void setData(LifeBean lifeBean) {
        adapter = new LifeAdapter(getActivity(), lifeBean);
        mRcyLife.setAdapter(adapter);
    }

    /**
     * A successful return from the publish screen calls beginRefreshing. That goes through
     * onBGARefreshLayoutBeginRefreshing and reloads page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refresh.beginRefreshing();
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
        // Pull-to-refresh restarts at page 1 without the progress dialog.
        p = 1;
        loadData(beginRefresh, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // p is raised before the check. Returning false tells the layout no load-more is running.
        // Example: with totalPager 3 and p 3, a pull makes p 4, shows the toast and returns false.
        // p keeps rising on later pulls until a refresh resets it to 1.
        p++;
        boolean loadingMore;
        if (p > totalPager) {
            ToastUtil.show("没有更多数据了");
            loadingMore = false;
        } else {
            loadData(loadmore, false);
            loadingMore = true;
        }
        return loadingMore;
    }

}
