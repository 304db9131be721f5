/*
 * Shows a student's class reschedule. The header gets a fixed title and the student's course, name
 * and phone from the parcelable passed in the intent. A month calendar grid is built for today and
 * then rebuilt once the server returns the reschedule record. getData walks month by month from
 * the shown date to the month of the rescheduled day and marks that day, and addPre pads the list
 * with leading entries before it goes to the adapter. setUI writes the before and after times, the
 * teacher details and the content text.
 */
package ym.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.MycourseAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.DateBean;
import ym.teacher.bean.ModulatedClassBean;
import ym.teacher.bean.MyCourseStudentBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.CalenderHelper;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * 确认调课
 */
public class ChangeClassEnsureActivity extends BaseActivity {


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
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_yuan)
    TextView tv_yuan;
    @Bind(R.id.tv_xian)
    TextView tv_xian;
    @Bind(R.id.tv_class)
    TextView tv_class;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.edt_content)
    TextView edt_content;

    /**
     * Last date of the most recently built month list; getData overwrites it on every call and
     * uses it as the starting point when stepping forward one month.
     */
    private DateBean lastDate;

    private MycourseAdapter adapter;

    private DateBean nowDate;

    private String[] stringArray;

    private MyCourseStudentBean item;

    private SubscriberOnNextListener<ModulatedClassBean> monthListener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_class_ensure);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("调课");

        // The starting intent must carry a parcelable under "item"; its fields fill the header
        // here, and its card_id keys the server request in loadCalender.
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

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        initCalender();

    }


    //初始化UI
    private void setUI(ModulatedClassBean bean) {

        // Only reached from the server callback when the adjusted date is non-empty, so both
        // prefixed lines describe an actual reschedule.
        String yuan = "调课前:"+bean.course_yuan_time;
        tv_yuan.setText(yuan);
        String xian = "调课后:"+bean.adjusted_course_date;
        tv_xian.setText(xian);

        tv_class.setText(item.course_title);
        tv_name.setText(PrefUtil.getTeacherName());
        tv_phone.setText(PrefUtil.getTeacherPhone());

        edt_content.setText(bean.content);

    }


    //初始化日历
    private void initCalender() {

        stringArray = getResources().getStringArray(R.array.date2);
        adapter = new MycourseAdapter(mRcyDate, stringArray);
        // There is one grid column per entry of the date2 string array, so that array's length
        // fixes how many cells make up a row.
        mRcyDate.setLayoutManager(new GridLayoutManager(this, stringArray.length));
        mRcyDate.setAdapter(adapter);

        nowDate = CalenderHelper.getNowDate();

        // Draws the current month at once with a fresh record; as long as its adjusted date is
        // null or empty, getData marks no day and stays on this month until the server reply
        // arrives.
        adapter.setDatas(addPre(getData(nowDate, new ModulatedClassBean())));


        loadCalender(nowDate);

    }

    private void loadCalender(final DateBean bean) {

        // Asks the server for the reschedule record tied to this teacher and the student's card;
        // the reply is handled in monthListener below.
        BaseRequest request = new BaseRequest();
        request._class = "GetStudentModulatedClass";
        request.teacher_id = PrefUtil.getTeacherId();
        request.card_id = item.card_id;

        monthListener = new SubscriberOnNextListener<ModulatedClassBean>() {
            @Override
            public void onNext(ModulatedClassBean been) {
                // An empty adjusted date means there is no reschedule, so only a toast is shown
                // and today's month stays unmarked. Otherwise the grid is rebuilt from the date
                // passed in, so getData can walk to the reschedule month.
                if(been.adjusted_course_date.equals("")){
                    ToastUtil.show("暂无调课信息");
                }else{
                    adapter.setDatas(addPre(getData(bean, been)));
                    setUI(been);
                }

            }
        };
        HttpMethods.getInstance().GetStudentModulatedClass(new ProgressSubscriber<ModulatedClassBean>(monthListener, this), request);

    }


    /**
     * 获得该日期所在月的日期;调课日期不在该月时,逐月移向调课月份并标记调课日
     */
    @SuppressLint("SetTextI18n")
    private ArrayList<DateBean> getData(DateBean dateBean, ModulatedClassBean modulatedClassBean) {
        ArrayList<DateBean> data = new ArrayList<>();

        // The shown date sits between the dates before and after it. The day-1 index below assumes
        // this list runs in order from the 1st of the month.
        ArrayList<DateBean> afterDate = CalenderHelper.getAfterDate(dateBean);
        ArrayList<DateBean> preDate = CalenderHelper.getPreDate(dateBean);
        data.addAll(preDate);
        data.add(dateBean);
        data.addAll(afterDate);

        lastDate = data.get(data.size() - 1);


        if (!TextUtils.isEmpty(modulatedClassBean.adjusted_course_date)) {

            // The first ten characters are read as year-month-day split on '-', so the adjusted
            // date must start in yyyy-MM-dd form. A shorter string makes substring throw, and
            // non-digits make parseInt throw.
            String[] split = modulatedClassBean.adjusted_course_date.substring(0, 10).split("-");
            int year = Integer.parseInt(split[0].trim());
            int month = Integer.parseInt(split[1].trim());

            if (Integer.parseInt(dateBean.year.trim()) == year && Integer.parseInt(dateBean.month.trim()) == month) {
                int day = Integer.parseInt(split[2].trim());
                // With the list starting at the 1st, day 15 sits at index 14; setting the flag
                // marks the rescheduled day in the data handed to the adapter.
                data.get((day - 1)).isCheck = true;

                // The month label is set only when the target month is reached, so with no
                // reschedule it keeps whatever text the layout gives it.
                mTvDate.setText(dateBean.year + "年" + dateBean.month + "月");
            } else {
                // Months are compared as year*12+month. For a target of year Y month 3 against a
                // shown year Y-1 month 12, that compares 12Y+3 with 12Y, so the code steps forward
                // from lastDate; a smaller value steps back from element 0. Each recursive call
                // moves one month until the months match, and its list replaces this one.
                data = getData(year * 12 + month > Integer.parseInt(dateBean.year.trim()) * 12 + Integer.parseInt(dateBean.month.trim())
                        ? CalenderHelper.getAfter(lastDate) : CalenderHelper.getPre(data.get(0)), modulatedClassBean);
            }


        }

        return data;
    }

    /*
        在日期前面补上空白占位项
     */
    private ArrayList<DateBean> addPre(ArrayList<DateBean> been) {

        // week is the number of blank cells placed before the first date; the blanks are inserted
        // at the front one at a time.
        int week = CalenderHelper.getWeek(been.get(0).week);
        for (int i = 0; i < week; i++) {
            been.add(0, new DateBean(null, null, null, null));
        }

        // Seven default entries are then inserted ahead of the blanks. For week 3, the list
        // becomes 7 defaults, then 3 blanks with null fields, then the dates starting at index 10.
        for (int i = 0; i < 7; i++) {
            been.add(0, new DateBean());
        }

        return been;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }
}
