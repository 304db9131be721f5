/*
 * Shows a month calendar of the teacher's classes and, below it, the class times for the selected
 * day. init sets up both lists, and loadCalender asks the server which days of a month have
 * classes. Its callback rebuilds the grid through getData and addPre, then calls initTimeData,
 * which fetches or clears the times for the cell at position. The arrow buttons step to the
 * neighbouring month. position, hasToday, firstDate and lastDate are shared across these steps and
 * are reset or recomputed on each month load.
 */
package ym.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.ClaszTimeAdapter;
import ym.teacher.adapter.MycourseAdapter;
import ym.teacher.base.BaseFragment;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.ClaszTimeBean;
import ym.teacher.bean.DateBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.ClassStudentViewActivity;
import ym.teacher.ui.widget.DividerItemDecoration;
import ym.teacher.utils.CalenderHelper;
import ym.teacher.utils.PrefUtil;

public class MyCourseFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.iv_right)
    ImageView mIvRight;

    @Bind(R.id.rcy_date)
    RecyclerView mRcyDate;
    private String mParam1;
    private String mParam2;
    private View view;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.rl_time)
    RecyclerView rl_time;
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * nowDate is today; firstDate and lastDate are the first and last day entries of the month
     * shown, which the arrows use to find the neighbouring month.
     */
    private DateBean nowDate, firstDate, lastDate;
    /**
     * True while the month shown is the current month; getData and addPre then mark today and
     * preselect its cell.
     */
    private boolean hasToday;
    private SubscriberOnNextListener<ArrayList<ClaszTimeBean>> timeListener;
    private SubscriberOnNextListener<ArrayList<DateBean>> monthListener;
    private String[] stringArray;
    private MycourseAdapter adapter;
    private ClaszTimeAdapter timeAdapter;
    /**
     * Adapter index of the selected day cell, counting the seven header cells and the leading
     * blanks; a value not above 0 means no selection.
     */
    private int position = -1;

    /**
     * The two strings go into the arguments bundle, so onCreate can read them back when the
     * fragment is recreated.
     */
    public static MyCourseFragment newInstance(String param1, String param2) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyCourseFragment() {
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
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_course, container, false);
        ButterKnife.bind(this, view);
        init();
        setListener();
        return view;
    }

    private void setListener() {
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the selection first means a month other than the current one loads with
                // no day selected and an empty times list, since addPre sets position only when
                // hasToday is true.
                position = -1;
                DateBean pre = CalenderHelper.getPre(firstDate);
                loadCalender(pre);
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = -1;
                DateBean next = CalenderHelper.getAfter(lastDate);
                loadCalender(next);
            }
        });
    }

    private void init() {
        nowDate = CalenderHelper.getNowDate();
        initCalender();
        initTime();
    }

    private void initTime() {
        timeAdapter = new ClaszTimeAdapter(rl_time);
        timeAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                // Opens the student view for the tapped class, passing that row's detail id, open
                // and close times and date.
                startActivity(new Intent(getActivity(), ClassStudentViewActivity.class)
                        .putExtra("detail_id", timeAdapter.getItem(i).detail_id)
                        .putExtra("open_time", timeAdapter.getItem(i).open_time)
                        .putExtra("close_time", timeAdapter.getItem(i).close_time)
                        .putExtra("date", timeAdapter.getItem(i).date)

                );
            }
        });
        rl_time.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_time.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rl_time.setAdapter(timeAdapter);

    }

    private void initTimeData() {
        // Any value not above 0, including the -1 set by the arrows, means no day is selected, so
        // the list is emptied rather than left showing another day's classes.
        if (position > 0) {
            BaseRequest request = new BaseRequest();
            request._class = "GetTeacherList";
            request.teacher_id = PrefUtil.getTeacherId();
            DateBean item = adapter.getItem(position);
            // Unlike the month request, the month and day are sent as stored, without zero
            // padding.
            request.date = item.year + "-" + item.month + "-" + item.day;

            timeListener = new SubscriberOnNextListener<ArrayList<ClaszTimeBean>>() {
                @Override
                public void onNext(ArrayList<ClaszTimeBean> claszTimeBeen) {
                    timeAdapter.setDatas(claszTimeBeen);
                }
            };
            HttpMethods.getInstance().GetTeacherList(new ProgressSubscriber<ArrayList<ClaszTimeBean>>(timeListener, getActivity()), request);
        } else {
            ArrayList<ClaszTimeBean> claszTimeBeen = new ArrayList<>();
            timeAdapter.setDatas(claszTimeBeen);
        }

    }

    /**
     * 初始化表
     */
    private void initCalender() {
        stringArray = getResources().getStringArray(R.array.date2);
        adapter = new MycourseAdapter(mRcyDate, stringArray);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                // The first seven cells are the header cells added by addPre, so taps on them are
                // ignored.
                if (i > 6) {
                    // The previous cell is toggled off before the new one is toggled on; tapping
                    // the selected cell again toggles it twice and leaves it checked.
                    if (position > 0) {
                        DateBean dateBean = adapter.getDatas().get(position);
                        dateBean.isCheck = !dateBean.isCheck;
                        adapter.notifyItemChanged(position);
                    }
                    DateBean dateBean = adapter.getDatas().get(i);
                    dateBean.isCheck = !dateBean.isCheck;
                    adapter.notifyItemChanged(i);
                    position = i;
                    initTimeData();
                }
            }
        });
        // The column count is the length of the date2 array that is also passed to the adapter.
        mRcyDate.setLayoutManager(new GridLayoutManager(getActivity(), stringArray.length));
        mRcyDate.setAdapter(adapter);
        // The current month appears at once without class marks, until loadCalender replaces it;
        // hasToday is still false at this point, so today is not yet marked.
        adapter.setDatas(addPre(getData(nowDate, new ArrayList<DateBean>())));
        loadCalender(nowDate);

    }


    private void loadCalender(final DateBean bean) {
        BaseRequest request = new BaseRequest();
        request._class = "GetTeacherMonthList";
        request.teacher_id = PrefUtil.getTeacherId();
        // The month is padded to two digits, so month "3" is sent as the year followed by -03.
        request.date = bean.year + "-" + (bean.month.length() == 1 ? ("0" + bean.month) : bean.month);
        monthListener = new SubscriberOnNextListener<ArrayList<DateBean>>() {
            @Override
            public void onNext(ArrayList<DateBean> been) {
                // hasToday must be set before getData and addPre run, because both read it to mark
                // today and to preselect its cell.
                if (bean.year.equals(nowDate.year) && bean.month.equals(nowDate.month)) {
                    hasToday = true;
                } else {
                    hasToday = false;
                }
                adapter.setDatas(addPre(getData(bean, been)));
                initTimeData();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
        HttpMethods.getInstance().GetTeacherMonthList(new ProgressSubscriber<ArrayList<DateBean>>(monthListener, getActivity()), request);
    }

    @SuppressLint("SetTextI18n")
    private ArrayList<DateBean> getData(DateBean dateBean, ArrayList<DateBean> been) {
        ArrayList<DateBean> data = new ArrayList<>();
        // The title is set here as a side effect, so every rebuild also updates the month shown.
        mTvDate.setText(dateBean.year + "年" + dateBean.month + "月");
        ArrayList<DateBean> afterDate = CalenderHelper.getAfterDate(dateBean);
        ArrayList<DateBean> preDate = CalenderHelper.getPreDate(dateBean);
        // Preceding days, the given day and following days are joined in order; the lookups below
        // treat index day - 1 as that day, so the 10th is at index 9.
        data.addAll(preDate);
        data.add(new DateBean(dateBean.year, dateBean.month, dateBean.day, dateBean.week));
        data.addAll(afterDate);
        firstDate = data.get(0);
        lastDate = data.get(data.size() - 1);
        if (hasToday) {
            int index = Integer.parseInt(nowDate.day.trim()) - 1;
            data.get(index).isToday = true;
            data.get(index).isCheck = true;
        }
        if (been != null) {
            for (int i = 0; i < been.size(); i++) {
                String date = been.get(i).date;
                // The text after the last dash is taken as the day, so a date ending in -05 marks
                // index 4; this local position hides the field of the same name.
                int position = Integer.parseInt(date.substring(date.lastIndexOf("-") + 1).trim()) - 1;
                data.get(position).hasClasz = true;
            }
        }
        return data;
    }

    private ArrayList<DateBean> addPre(ArrayList<DateBean> been) {
        // The week leading blanks shift day 1 under its weekday column, and seven header cells
        // then go in front of them.
        int week = CalenderHelper.getWeek(been.get(0).week);
        for (int i = 0; i < week; i++) {
            DateBean dateBean = new DateBean(null, null, null, null);
            been.add(0, dateBean);
        }
        for (int i = 0; i < 7; i++) {
            DateBean dateBean = new DateBean();
            been.add(0, dateBean);
        }

        if (hasToday) {
            // Example: with 3 blanks and today the 10th, cells 0-6 are headers, 7-9 are blanks,
            // day 1 is at 10 and today is at 3 + 7 + 10 - 1 = 19.
            position = week + 7 + Integer.parseInt(nowDate.day.trim()) - 1;
        }
        return been;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again it reloads the current month; position is not
        // reset here, but addPre sets it to today because hasToday becomes true.
        if (!hidden) {
            loadCalender(nowDate);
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

}
