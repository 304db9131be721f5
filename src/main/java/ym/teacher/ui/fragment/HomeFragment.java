/*
 * Drives the home screen: a banner carousel, a paged list of upcoming courses split by year
 * dividers, and a message icon whose image shows whether there is something new. Each onCreateView
 * binds the views, sets them up and starts three requests: banners, page 1 of courses, and the
 * hint. Pull-to-refresh reloads page 1 and replaces the adapter, while load-more raises p, fetches
 * the next page and appends it. p, totalpager, year and adapter are shared between these paths.
 * The hint also reloads when the fragment is shown again or a Class value arrives on RxBus.
 */
package ym.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

import ym.teacher.R;
import ym.teacher.adapter.HomeAdapter;
import ym.teacher.base.BaseFragment;
import ym.teacher.bean.BannerBean;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.NextBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.InfoActivity;
import ym.teacher.ui.widget.MyRefreshViewHolder;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ScreenUtils;
import ym.teacher.utils.ToastUtil;

public class HomeFragment extends BaseFragment  implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.rcy_home)
    RecyclerView mRcyHome;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.bga_banner)
    ConvenientBanner mBgaBanner;
    @Bind(R.id.iv_info)
    ImageView iv_info;
    @Bind(R.id.refresh)
    BGARefreshLayout refresh;
    @Bind(R.id.rl_error)
    RelativeLayout rlError;
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    private int mParam1;
    private String mParam2;
    /**
     * Each listener is replaced by a new instance on every load of its kind.
     */
    private SubscriberOnNextListener<ArrayList<BannerBean>> bannerListener;
    private SubscriberOnNextListener<NextBean> nextListener;
    private SubscriberOnNextListener<ResponseBody> floatListener;
    /**
     * RxBus subscription made in initView for the current view.
     */
    private Subscription rxSubscription;
    private HomeAdapter adapter;
    /**
     * Page to request next; set to 1 on refresh, raised before each load-more and lowered again
     * when that load fails or is cancelled.
     */
    private int p=1;
    /**
     * Page count from the latest course response; it is 0 until one arrives, so a load-more before
     * then is refused.
     */
    private int totalpager;
    private View inflate;
    /**
     * Year of the last entry or divider getBean handled, carried from page to page so a page that
     * continues the same year gets no new leading divider.
     */
    private String year;
    public HomeFragment() {
        // Required empty public constructor
    }
    public static HomeFragment newInstance(int param1, String param2) {
        HomeFragment fragment = new HomeFragment();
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
        inflate = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, inflate);
        initView();
        setListener();
        processLogic(savedInstanceState);
        return inflate;
    }

    private void setListener() {
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InfoActivity.class));
            }
        });
    }

    private void initView() {
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("首页");
        tv_retry.setText("您没有将要上的课~");
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new MyRefreshViewHolder(getActivity(), true));
        // The banner spans the screen width, and its height is 0.47 of that width; a
        // 1080-pixel-wide screen gives 507 pixels, because the int cast drops the fraction.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBgaBanner.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height=(int) (layoutParams.width*0.47);
        mBgaBanner.setLayoutParams(layoutParams);
        //底部指示器资源图片
        mBgaBanner.setPageIndicator(new int[]{R.drawable.p2round, R.drawable.p2round_b})
                //定位底部指示器
    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The HomeFragment.class that other screens post on RxBus re-checks the hint. A
        // new subscription is made on each onCreateView and released in onDestroyView.
        rxSubscription = RxBus.getDefault().toObserverable(Class.class)
    .subscribe(new Action1<Class>() {
        @Override
        public void call(Class flag) {
            loadFloatData();
        }
    });
    }

    private void processLogic(Bundle savedInstanceState) {
        // Data loads with every new view, a restored one too.
        loadBannerData();
        loadNextData(true);
        loadFloatData();

    }

    /**
     * Asks for the index hint for the stored teacher id. With status 0, is_new "1" picks one icon
     * background and any other value picks the other. A non-zero status, or a read or parse
     * failure, leaves the icon unchanged, and a failure is only printed.
     */
    private void loadFloatData() {
        BaseRequest request=new BaseRequest();
        request._class="GetIndexHint";
        request.teacher_id=PrefUtil.getTeacherId();
        floatListener=new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject obj=new JSONObject(string);
                    if(obj.getInt("status")==0){
                        String is_new = obj.getJSONObject("data").getString("is_new");
                        iv_info.setBackgroundResource(is_new.equals("1")? R.drawable.xiaox :R.drawable.xoapx_b);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().GetIndexHint(new ProgressSubscriber<>(floatListener,getActivity(),false),request);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Shown again after a hide, so the hint is refreshed, since other screens may have changed
        // it.
        if (!hidden) {
            loadFloatData();
        }
    }

    private void loadBannerData() {
        BaseRequest request=new BaseRequest();
        request.app="Advert";
        request._class="GetTeacherContent";
        bannerListener=new SubscriberOnNextListener<ArrayList<BannerBean>>() {
            @Override
            public void onNext(ArrayList<BannerBean> bannerBeans) {
                // One URL per banner, in response order; an empty list still reaches setPages.
                List<String> path=new ArrayList<String>();
                for (int i = 0; i < bannerBeans.size(); i++) {
                    path.add(bannerBeans.get(i).attachment);
                }
                mBgaBanner
        .setPages(
                new CBViewHolderCreator<NetImageHolderView>() {
                    @Override
                    public NetImageHolderView createHolder() {
                        return new NetImageHolderView();
                    }
                }, path);
    
                // Auto-scroll every 3000 ms only when there is more than one page to turn to.
                if(path.size()>1){mBgaBanner.startTurning(3000);
                    }
            }
        };
        HttpMethods.getInstance().GetTeacherContent(new ProgressSubscriber<>(bannerListener,getActivity()),request);

    }

    /**
     * Page view for the banner: createView makes one centre-cropped ImageView per holder, and
     * UpdateUI loads the page's URL into it, showing the same drawable while loading and on
     * failure.
     */
    public class NetImageHolderView implements Holder<String> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context)
                    .load(data)
                    .error(R.drawable.banner_holder)
                    .placeholder(R.drawable.banner_holder)
                    .into(imageView);
        }
    }

    private void loadNextData(final boolean isrefresh) {
        // Hidden at the start of every load; only an empty refresh result shows it again.
        rlError.setVisibility(View.GONE);
        BaseRequest request=new BaseRequest();
        request._class="GetNextTeacherCourse";
        request.teacher_id= PrefUtil.getTeacherId();
        // The page number and size go as strings; each page holds up to 10 courses.
        request.p=p+"";
        request.psize="10";
        nextListener=new SubscriberOnNextListener<NextBean>() {
            @Override
            public void onNext(NextBean nextBean) {
                totalpager=nextBean.totalpage;
//                加载但没有数据
                if (nextBean.info == null || nextBean.info.size() == 0) {
                    // An empty page on refresh shows the empty hint and clears any existing list;
                    // an empty load-more changes nothing.
                    if (isrefresh) rlError.setVisibility(View.VISIBLE);
                    if (adapter != null && isrefresh) {
                        adapter.clearData();
                    }
                    return;
                }
//                加载且有数据
                rlError.setVisibility(View.GONE);
                // A refresh builds a new adapter from the whole response, while a load-more
                // appends only the entries, after getBean has added any dividers.
                if (isrefresh) {
                    setData(getBean(nextBean, true));
                } else {
                    addData(getBean(nextBean, false).info);
                }
            }

            // A failed or cancelled load-more gives its page back, so the next pull asks for it.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isrefresh) p--;
                endUI(isrefresh);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                endUI(isrefresh);
            }

            @Override
            public void onCancle() {
                super.onCancle();
                if (!isrefresh) p--;
                endUI(isrefresh);
            }
        };
        HttpMethods.getInstance().GetNextTeacherCourse(new ProgressSubscriber<>(nextListener,getActivity(),false),request);

    }

    /**
     * Ends whichever spinner the request started: the refresh header for a refresh, the load-more
     * footer otherwise.
     */
    private void endUI(boolean isrefresh) {
        if (isrefresh) {
            refresh.endRefreshing();
        } else {
            refresh.endLoadingMore();
        }
    }

    /**
     * Inserts divider entries that hold only a year. On a refresh a divider always goes at index
     * 0; on load-more only if the page starts with a year other than year, the year of the last
     * entry shown. When yearchange is 1, a divider goes before the first entry from index 1 on
     * whose year differs. For example, year "2016" and a page starting "2017" gets a leading
     * "2017" divider.
     */
    private NextBean getBean(NextBean nextBean, boolean isRefresh) {
//      使得最前面加入的是年月份，添加分割条
        boolean head = isRefresh || !nextBean.info.get(0).year.equals(year);
        // year is reset to this page's first year before the scan, so the loop looks for a change
        // inside the page; head was already computed above against the previous page's year.
        year = nextBean.info.get(0).year;
        if (nextBean.yearchange == 1) {
            List<NextBean.InfoEntity> info = nextBean.info;
            boolean isAdd = false; //是否添加了
            int i = 1;
            // Stops after the first inserted divider, so a page that spans three years gets only
            // one inner divider. For example, a refresh with years 2017, 2017, 2016 inserts a 2016
            // divider at index 2 and sets year to 2016. The head step then gives: 2017 divider,
            // 2017, 2017, 2016 divider, 2016.
            while (!isAdd && i < info.size()) {
                if (!info.get(i).year.equals(year)) {
                    NextBean.InfoEntity infoEntity = new NextBean.InfoEntity();
                    infoEntity.year = info.get(i).year;
                    info.add(i, infoEntity);
                    year = infoEntity.year;
                    isAdd = true;
                }
                i++;
            }
        }
        // The head divider is inserted after the loop, so it does not shift the loop's indexes.
        if (head) {
            NextBean.InfoEntity infoEntity = new NextBean.InfoEntity();
            infoEntity.year = nextBean.info.get(0).year;
            nextBean.info.add(0, infoEntity);
        }
        return nextBean;
    }

    private void  addData(List<NextBean.InfoEntity> info) {
        adapter.addData(info);
    }

    private void setData(NextBean nextBean) {

        // Each refresh replaces the adapter and the layout manager instead of resetting the old
        // ones.
        adapter = new HomeAdapter(getActivity(), nextBean);
        mRcyHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyHome.setAdapter(adapter);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts from page 1.
        p=1;
        loadNextData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // p is raised before the check. Past the last page, the toast shows, false is returned,
        // and p stays raised, so each later pull raises it further until a refresh resets it. With
        // totalpager 3 and p 3, p becomes 4 and no request is sent.
        p++;
        if(p>totalpager){
            ToastUtil.show("没有更多数据了");
            return false;
        }
        loadNextData(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turning restarts only when the banner has more than one child view; onPause stops it, so
        // it does not run while the screen is away.
        if (mBgaBanner != null && mBgaBanner.getChildCount() > 1) {
            mBgaBanner.startTurning(3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBgaBanner != null) {
            mBgaBanner.stopTurning();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the RxBus subscription made for this view, so a later post no longer calls
        // loadFloatData on views that unbind is about to clear.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

}
