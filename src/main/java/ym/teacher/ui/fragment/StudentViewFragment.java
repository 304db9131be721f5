/*
 * Shows records fetched page by page into a pull-to-refresh list, ten rows per page, and opens a
 * publish screen for rows whose feedback_status is 1. Paging state lives in p, the page to request
 * next, and totalPager, taken from each response. A pull, or an OK result from the publish screen,
 * resets p to 1 and replaces the rows, while load-more increments p and appends. initData issues
 * every request, and its listener ends whichever indicator that call started. The inflated view is
 * cached, so setup and the first load run once per instance.
 */
package ym.teacher.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;
import ym.teacher.adapter.StudentViewAdapter;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.FloatBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.PublishActivity;
import ym.teacher.ui.widget.MyRefreshViewHolder;
import ym.teacher.ui.widget.RecycleViewDivider;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StudentViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StudentViewFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View inflate;
    @Bind(R.id.rcy_student_view)
    RecyclerView mRcyStudentView;
    @Bind(R.id.refresh)
    BGARefreshLayout refresh;

    private StudentViewAdapter adapter;
    private SubscriberOnNextListener<FloatBean> floatListener;
    /**
     * Page count from the last response. It stays 0 until the first response arrives, so any
     * load-more before then is refused.
     */
    private int totalPager;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int p=1;
    @Bind(R.id.rl_error)
    RelativeLayout rl_error;
    @Bind(R.id.tv_retry)
    TextView tv_retry;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StudentViewFragment.
     */
    public static StudentViewFragment newInstance(String param1, String param2) {
        StudentViewFragment fragment = new StudentViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StudentViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (inflate == null) {
            // Inflate the layout for this fragment
            inflate = inflater.inflate(R.layout.fragment_student_view, container, false);

            ButterKnife.bind(this, inflate);

            initView();

            setListener();

            processLogic();
        }
        ViewGroup parent = (ViewGroup) inflate.getParent();
        if (parent != null) {
            parent.removeView(inflate);
        }
        return inflate;
    }

    private void initView() {
        // The retry text view carries the empty-state message that appears along with rl_error.
        tv_retry.setText("您还没有需要反馈的记录~");
        adapter=new StudentViewAdapter(mRcyStudentView);
    }

    private void setListener() {
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                FloatBean.InfoEntity item = adapter.getItem(i);
                // Built for the publish screen as the date and two carriage returns, then
                // open_time and close_time joined by a carriage return, a dash and another
                // carriage return.
                String time=item.date+"\r\r"+item.open_time+"\r-\r"+item.close_time;
                // Only rows with feedback_status 1 open the publish screen; taps on other rows do
                // nothing. Request code 1111 links its OK result to the reset-and-reload in
                // onActivityResult.
                if (item.feedback_status.equals("1"))
                    startActivityForResult(new Intent(getActivity(), PublishActivity.class)
                            .putExtra("list_id",item.list_id)
                            .putExtra("baby_id",item.baby_id)
                            .putExtra("teacher_id",item.teacher_id)
                            .putExtra("time",time)
                            .putExtra("name",item.baby_name)
                            .putExtra("phone",item.parent_phone),1111);
            }
        });
    }

    private void processLogic() {
        // The delegate makes pull and load-more gestures call this fragment's two delegate
        // methods.
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new MyRefreshViewHolder(getActivity(), true));
        mRcyStudentView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable drawable= getResources().getDrawable(R.drawable.line);
        mRcyStudentView.addItemDecoration(new RecycleViewDivider(getActivity(), drawable));
        mRcyStudentView.setAdapter(adapter);
        // The first load is a refresh of page 1, so its rows replace the adapter contents.
        initData(true);
    }

    private void initData(final boolean isRefresh) {
        rl_error.setVisibility(View.GONE);
        BaseRequest request = new BaseRequest();
        request._class = "GetFloatHint";
        request.teacher_id = PrefUtil.getTeacherId();
        // Page and size go as strings, and psize stays 10 for every page.
        request.p = p+"";
        request.psize="10";
        floatListener = new SubscriberOnNextListener<FloatBean>() {
            @Override
            public void onNext(FloatBean floatBean) {
                // The page count is taken from every response, first page or not, and the next
                // load-more check uses it.
                totalPager = floatBean.totalpage;
                // An empty page shows the empty-state layout and also posts HomeFragment's class
                // on the RxBus.
                if (floatBean.info.size() == 0) {
                    rl_error.setVisibility(View.VISIBLE);
                    RxBus.getDefault().post(HomeFragment.class);
                } else {
                    rl_error.setVisibility(View.GONE);
                }
                if (isRefresh)
                    adapter.setDatas(floatBean.info);
                else
                    adapter.addMoreDatas(floatBean.info);
            }

            // Completion, error and cancel all end the indicator that isRefresh started, so it
            // stops on every outcome. A failed or cancelled load-more gives its page back.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh)
                    refresh.endRefreshing();
                else
                    refresh.endLoadingMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isRefresh)
                    refresh.endRefreshing();
                else {
                    p--;
                    refresh.endLoadingMore();
                }
            }

            @Override
            public void onCancle() {
                super.onCancle();
                if (isRefresh)
                    refresh.endRefreshing();
                else {
                    p--;
                    refresh.endLoadingMore();
                }
            }
        };
        HttpMethods.getInstance().GetFloatHint(new ProgressSubscriber<FloatBean>(floatListener,getActivity()),request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful publish restarts from page 1 and replaces the rows.
        if (requestCode==1111&&resultCode==Activity.RESULT_OK){
            p=1;
            initData(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // p goes back to 1 before the request, so the refresh fetches the first page.
        p=1;
        initData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean loadingMore=false;
        // p advances before the check. With totalPager 3 and p at 3, p becomes 4, the toast shows
        // and false is returned, so the layout starts no load. p stays above totalPager, so later
        // attempts are refused until a refresh resets it.
        p++;
        if (p>totalPager){
            ToastUtil.show("没有更多数据了");
        }else {
            // Returning true tells the layout a load-more is underway; initData's listener later
            // ends it.
            initData(false);
            loadingMore=true;
        }
        return loadingMore;
    }
}
