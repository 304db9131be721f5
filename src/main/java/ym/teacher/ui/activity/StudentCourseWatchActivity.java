/*
 * Shows a month calendar of one student's classes and lists the classes on the chosen day.
 * processLogic splits class_start. initCalender then draws the current month and calls
 * loadCalender, which asks the server for GetStudentClassList. Each reply is kept in monthDatas;
 * getData lays out the month and marks class days, addPre puts the weekday header row and leading
 * blanks in front, and initClassTimeData fills the lower list for the selected cell. The arrows
 * request the month before firstDate or after lastDate, and position, the selected cell's index in
 * the padded list, is shared by all of these.
 */
package ym.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import ym.teacher.adapter.MyClassAdapter;
import ym.teacher.adapter.MycourseAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.DateBean;
import ym.teacher.bean.MyCourseStudentBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.CalenderHelper;

public class StudentCourseWatchActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.clasz)
    TextView mClasz;
    @Bind(R.id.phone)
    TextView mPhone;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.rcy_date)
    RecyclerView mRcyDate;
    @Bind(R.id.rcy_time)
    RecyclerView mRcyTime;
    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    private MyCourseStudentBean item;
    private MycourseAdapter adapter;
    /**
     * -1 means no cell is selected. Otherwise it is an index into the padded adapter list, so a
     * real day is at 7 or more.
     */
    private int position=-1;
    /**
     * First and last days of the month shown; the arrow handlers step from them to the adjacent
     * month.
     */
    private DateBean firstDate;
    private DateBean lastDate;
    private String[] date2;
    private MyClassAdapter classAdapter;
    private String[] split;
    private SubscriberOnNextListener<ArrayList<DateBean>> monthListener;
    private ArrayList<DateBean> monthDatas;
    /**
     * While true, the next request asks for the month of class_start instead of the month shown,
     * and getData walks month by month until the shown month matches the returned classes. The
     * first answer clears it, holding classes or not.
     */
    private boolean isFirst = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_course_watch);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("学生课程表");
        item = getIntent().getParcelableExtra("item");
        mClasz.setText(item.course_title);
        mName.setText(item.baby_name);
        mPhone.setText(item.parent_phone);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //得到上一个月
                DateBean date = CalenderHelper.getPre(firstDate);
                loadCalender(date);
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //得到下一个月
                DateBean date = CalenderHelper.getAfter(lastDate);
                loadCalender(date);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        split = item.class_start.split("-");
        //得到当前日历
        initCalender();

        classAdapter = new MyClassAdapter(mRcyTime);
        mRcyTime.setLayoutManager(new LinearLayoutManager(this));
        mRcyTime.setAdapter(classAdapter);
    }

    private void initCalender() {
        date2 = getResources().getStringArray(R.array.date2);
        adapter = new MycourseAdapter(mRcyDate, date2);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (position <= 6) {
                    //第一行是星期标题
                    return;
                }
                // The earlier selection is toggled off first. Clicking the selected cell again
                // toggles it off and then back on, so it stays checked and its list is reloaded.
                if (StudentCourseWatchActivity.this.position > 0) {
                    DateBean dateBean = adapter.getDatas().get(StudentCourseWatchActivity.this.position);
                    dateBean.isCheck = !dateBean.isCheck;
                    adapter.notifyItemChanged(StudentCourseWatchActivity.this.position);
                }

                DateBean dateBean = adapter.getDatas().get(position);
                dateBean.isCheck = !dateBean.isCheck;
                adapter.notifyItemChanged(position);
                StudentCourseWatchActivity.this.position = position;
                //改变下面的时间表
                initClassTimeData();
            }
        });
        mRcyDate.setLayoutManager(new GridLayoutManager(this, date2.length));
        mRcyDate.setAdapter(adapter);
        // The current month is drawn at once with no class days, so the grid has content while the
        // first request is pending.
        DateBean nowDate = CalenderHelper.getNowDate();

        adapter.setDatas(addPre(getData(nowDate, new ArrayList<DateBean>())));
        loadCalender(nowDate);

    }

    /**
     * Keeps the classes whose day of month equals the selected cell's day: a date ending in -07
     * parses to 7 and matches a cell whose day is 7. With no classes in monthDatas the lower list
     * is emptied.
     */
    private void initClassTimeData() {
        ArrayList<DateBean> list = new ArrayList<>();
        for (int i = 0; i < monthDatas.size(); i++) {
            DateBean dateBean = monthDatas.get(i);
            String substring = dateBean.date.substring(dateBean.date.lastIndexOf("-") + 1);
            int itemDay = Integer.parseInt(substring.trim());
            //得到字bean的日期
            DateBean selectedDay = adapter.getItem(position);
            int day = Integer.parseInt(selectedDay.day.trim());
            if (itemDay != day) {
                continue;
            }
            list.add(dateBean);
        }
        classAdapter.setDatas(list);
    }

    private void loadCalender(final DateBean bean) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest._class = "GetStudentClassList";
        baseRequest.baby_id = item.baby_id;
        baseRequest.order_id = item.order_id;
        baseRequest.card_id = item.card_id;
        if (isFirst) {
            baseRequest.date = split[0] + "-" + split[1];
        } else {
            // Months are zero-padded to two digits, so month 3 is sent as 03.
            baseRequest.date = bean.year + "-" + (bean.month.length() == 1 ? "0" + bean.month : bean.month);
        }
        monthListener = new SubscriberOnNextListener<ArrayList<DateBean>>() {
            @Override
            public void onNext(ArrayList<DateBean> beens) {
                monthDatas = beens;
                // bean is the month that was requested. On the first reply it is the current
                // month, and getData walks from there to the classes' month.
                adapter.setDatas(addPre(getData(bean, beens)));
                // Also cleared here because getData clears it only when the reply holds classes.
                isFirst = false;
                initClassTimeData();
            }
        };
        HttpMethods.getInstance().GetStudentClassList(new ProgressSubscriber<>(monthListener, this),
                baseRequest);
    }

    @SuppressLint("SetTextI18n")
    private ArrayList<DateBean> getData(DateBean date, ArrayList<DateBean> beens) {
        ArrayList<DateBean> list = new ArrayList<>();
        // Reset before the marking below, so a month with no classes ends with no selection.
        position = -1;
        mTvDate.setText(date.year + "年" + date.month + "月");
        // list runs preDate, date, afterDate, and the marking below indexes it by day minus one,
        // so it expects day 1 first.
        ArrayList<DateBean> afterDate = CalenderHelper.getAfterDate(date);
        ArrayList<DateBean> preDate = CalenderHelper.getPreDate(date);
        list.addAll(preDate);
        list.add(date);
        list.addAll(afterDate);
        firstDate = list.get(0);
        lastDate = list.get(list.size() - 1);
        // The recursion moves forward or back to the classes' month. The inner call clears isFirst
        // and sets the title.
        if (beens.size() > 0 && isFirst) {
            //第一次进来初始化
            String[] split1 = beens.get(0).date.split("-");
            int year = Integer.parseInt(split1[0].trim());
            int month = Integer.parseInt(split1[1].trim());
            int nowyear = Integer.parseInt(date.year.trim());
            int nowmonth = Integer.parseInt(date.month.trim());
            if (nowyear == year && nowmonth == month) {
                //找到了目标月
                mTvDate.setText(date.year + "年" + date.month + "月");
                isFirst = false;
            } else {
                //递归找到目标月
                DateBean target = year * 12 + month > nowyear * 12 + nowmonth ? CalenderHelper.getAfter(lastDate) : CalenderHelper.getPre(firstDate);
                list = getData(target, beens);
            }
        }
        // Each class day gets hasClasz, and the first class in reply order is also checked and
        // becomes the selection at index day minus one. After a recursive call this runs again on
        // the returned list and sets the same flags.
        if (beens != null) {
            //有班级,显示
            boolean isFirst = true;
            for (int i = 0; i < beens.size(); i++) {
                String dateS = beens.get(i).date;
                String substring = dateS.substring(dateS.lastIndexOf("-") + 1);
                substring = substring.trim();
                int position = Integer.parseInt(substring) - 1;
                DateBean dateBean = list.get(position);
                dateBean.hasClasz = true;
                if (isFirst) {
                    dateBean.isCheck = true;
                    isFirst = false;
                    this.position = position;
                }
            }
        }
        return list;
    }

    /**
     * Inserts the leading blanks, then seven default beans in front of them, giving the header
     * row, the blanks and then the days. The blank count is what getWeek returns for the first
     * day's week. A selection shifts by the same amount: day 5 with 3 blanks moves from index 4 to
     * 4 + 7 + 3 = 14.
     */
    private ArrayList<DateBean> addPre(ArrayList<DateBean> calenderData) {
        int week = CalenderHelper.getWeek(calenderData.get(0).week);
        for (int i = 0; i < week; i++) {
            calenderData.add(0, new DateBean(null, null, null, null));
        }
        for (int i = 0; i < 7; i++) {
            calenderData.add(0, new DateBean());
        }
        if (position >= 0) position += (7 + week);
        return calenderData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views through the generated binder.
        ButterKnife.unbind(this);
    }
}
