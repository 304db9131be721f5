/*
 * Lets a teacher reschedule a student's class for the course item passed in the intent.
 * initCalender builds a month grid of DateBean cells, and loadCalender fetches the teacher's
 * adjustable dates. getData marks the days on which a class can be held and selects the first one.
 * Selecting a day calls initTimeSelect, which loads that day's time slots into seAdapter. initTime
 * fills the summary text views. agree asks for confirmation and then sends ConfirmClass with the
 * selected day and slot. position holds the checked calendar cell's index in adapter's list, after
 * addPre shifts it, and sePosition holds the checked slot's index in seAdapter.
 */
package ym.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.adapter.MySelectAdapter;
import ym.teacher.adapter.MycourseAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.AdjustableBean;
import ym.teacher.bean.AdjustableClassBean;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.DateBean;
import ym.teacher.bean.MyCourseStudentBean;
import ym.teacher.bean.StudentApplyBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.CustomDialog;
import ym.teacher.utils.CalenderHelper;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

public class ChangeClassActivity extends BaseActivity {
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
    RecyclerView rcy_time;

    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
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
    private MycourseAdapter adapter;
    private MySelectAdapter seAdapter;
    /**
     * Week-title strings from R.array.date2. Their count also sets the number of grid columns.
     */
    private String[] stringArray;
    /**
     * -1 means no date cell is checked. addPre shifts this index only when it is 0 or more.
     */
    private int position=-1;
    /**
     * Reset to 0 each time a new slot list arrives, matching the first slot, which is checked by
     * default.
     */
    private int sePosition=0;
    private DateBean nowDate;
    /**
     * firstDate and lastDate are the first and last cells that getData built for the shown month.
     * The arrows step to the previous or next month from these.
     */
    private DateBean firstDate;
    private DateBean lastDate;
    private MyCourseStudentBean item;
    /**
     * Stays true until a response lands on the month of the first entry's start_date. Until then,
     * each load jumps toward that month.
     */
    private boolean isFirst=true;
    @Bind(R.id.tv_agree)
    TextView tv_agree;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_class);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("调课");
        // getParcelableExtra returns null when "item" is missing, and the next line would then
        // throw a NullPointerException.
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
                // Clears the slot list and both selections before the previous month loads, so a
                // stale slot or cell cannot be confirmed.
                seAdapter.clear();
                position=-1;
                sePosition=0;
                DateBean pre = CalenderHelper.getPre(firstDate);
                loadCalender(pre);
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as the left arrow, then the month after lastDate is loaded.
                seAdapter.clear();
                position=-1;
                sePosition=0;
                DateBean next = CalenderHelper.getAfter(lastDate);
                loadCalender(next);
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initCalender();
        initTime();
        // The listener inside initTimeSelect dereferences seAdapter, so seAdapter must be assigned
        // before any day-selection response arrives.
        seAdapter = new MySelectAdapter(rcy_time);
        seAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                // Toggles the previous slot off and the tapped slot on. Tapping the already
                // checked slot toggles it twice: with sePosition 2 and i 2, it ends up checked
                // again.
                AdjustableClassBean.MainTimeEntity timePre = seAdapter.getDatas().get(sePosition);
                timePre.ischeck=!timePre.ischeck;
                seAdapter.notifyItemChanged(sePosition);
                AdjustableClassBean.MainTimeEntity timeNow = seAdapter.getDatas().get(i);
                timeNow.ischeck=!timeNow.ischeck;
                seAdapter.notifyItemChanged(i);
                sePosition = i;
            }
        });
        rcy_time.setLayoutManager(new LinearLayoutManager(this));
        rcy_time.setAdapter(seAdapter);
    }

    private void agree() {
        // An empty slot list means no day with slots is loaded, so no request is sent.
        if (seAdapter.getDatas().size()==0){
            ToastUtil.show("请选择调课时间");
        }else {

            // Confirm sends the request first and then closes the dialog. Cancel only closes it.
            final CustomDialog dialog=new CustomDialog(this, R.style.mystyle, R.layout.customdialog_no_phone,
                    "确认调课？","取消","确认");
            dialog.setBtnListener(new CustomDialog.DialogListener() {
                @Override
                public void confirmOnclick() {
                    requestForAgree();
                    dialog.dismiss();
                }

                @Override
                public void cancelOnclick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void requestForAgree() {
        // sePosition is the slot checked in seAdapter, which is 0 right after a list loads.
        AdjustableClassBean.MainTimeEntity selectedTime = seAdapter.getItem(sePosition);
        BaseRequest baseRequest=new BaseRequest();
        baseRequest._class="ConfirmClass";
        baseRequest.list_id=item.list_id;
        baseRequest.teacher_id= PrefUtil.getTeacherId();
        baseRequest.baby_id=item.baby_id;//学生id
        baseRequest.open_time=selectedTime.start;
        baseRequest.close_time=selectedTime.end;
        // The day stored by initTimeSelect when the current slot list arrived.
        DateBean date = seAdapter.getDate();
        String month = date.month;
        // Zero-pads single-digit values. A month of "3" parses to 3, which is below 10, so it
        // becomes "03". The day is padded the same way.
        if (Integer.parseInt(month.trim())<10){
            month="0"+Integer.parseInt(month.trim());
        }
        String day=date.day;
        if (Integer.parseInt(day.trim())<10){
            day="0"+Integer.parseInt(day.trim());
        }
        // Produces year-MM-DD, for example year "-03-07".
        baseRequest.date=date.year+"-"+month+"-"+day;
        baseRequest.order_id=item.order_id;
        baseRequest.card_id=item.card_id;

        agreeLis =new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                doOnAgree(responseBody);
            }
        };
        // The same listener object is also stored in agreeLis.
        HttpMethods.getInstance().ConfirmClass(new ProgressSubscriber<ResponseBody>(agreeLis,this),baseRequest);
    }

    private void doOnAgree(ResponseBody responseBody) {
        try {
            String string = responseBody.string();
            try {
                JSONObject jsonObject = new JSONObject(string);
                // Only status 0 returns RESULT_OK and closes; any other status shows the server's
                // msg and leaves the screen open, and parse or read errors are only printed.
                if (jsonObject.getInt("status")==0){
                    Intent intent = new Intent();
                    intent.putExtra("msg","调课完成");
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtil.show(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private SubscriberOnNextListener<ResponseBody> agreeLis;
    private void initTimeSelect(final DateBean bean) {

        BaseRequest baseRequest=new BaseRequest();
        baseRequest._class="GetStudentAdjustableClass";
        baseRequest.teacher_id= PrefUtil.getTeacherId();
        baseRequest.detail_id=item.detail_id;
        // Pads the month only when it is one character long, so "5" becomes "05". The day is used
        // as given.
        baseRequest.date=bean.year+"-"+(bean.month.length()==1?"0"+bean.month:bean.month)+"-"+bean.day;

        seListener =new SubscriberOnNextListener<ArrayList<AdjustableClassBean>>() {
            @Override
            public void onNext(ArrayList<AdjustableClassBean> adjustableClassBean) {
                // Stores the day so requestForAgree can build the confirmed date from it.
                seAdapter.setDate(bean);
                sePosition=0;
                ArrayList<AdjustableClassBean.MainTimeEntity> list=new ArrayList<>();
                // Flattens the main_time slots of every returned entry into one list, in response
                // order.
                for (int i=0;i<adjustableClassBean.size();i++){
                    list.addAll(adjustableClassBean.get(i).main_time);
                }
                // Checking the first slot keeps the list's checked item in step with sePosition,
                // which was reset to 0. An empty result leaves nothing checked.
                if (list.size()>0) list.get(0).ischeck=true;
                seAdapter.setDatas(list);
            }
        };

        HttpMethods.getInstance().GetStudentAdjustableClass(new ProgressSubscriber<ArrayList<AdjustableClassBean>>(seListener,this), baseRequest);
    }

    private SubscriberOnNextListener<ArrayList<AdjustableClassBean>> seListener;
    private void initTime() {
        BaseRequest baseRequest=new BaseRequest();
        baseRequest._class="GetStudentApply";
        baseRequest.teacher_id= PrefUtil.getTeacherId();
        baseRequest.card_id=item.card_id;

        timeListener =new SubscriberOnNextListener<StudentApplyBean>() {

            @Override
            public void onNext(StudentApplyBean studentApplyBean) {
                setUI(studentApplyBean);
            }
        };
        HttpMethods.getInstance().GetStudentApply(new ProgressSubscriber<StudentApplyBean>(timeListener,this), baseRequest);
    }

    private SubscriberOnNextListener<StudentApplyBean> timeListener;
    private void setUI(StudentApplyBean bean) {
        String yuan="调课前:"+bean.course_yuan_time;
        tv_yuan.setText(yuan);
        // A carriage return separates the new date from the new time in one text view.
        String xian="调课后:"+bean.course_date+"\r"+bean.course_time;
        tv_xian.setText(xian);
        tv_class.setText(bean.course_title);
        tv_name.setText(bean.teacher_name);
        tv_phone.setText(bean.teacher_phone);
        edt_content.setText(bean.content);
    }

    private void initCalender() {
        stringArray = getResources().getStringArray(R.array.date2);
        adapter = new MycourseAdapter(mRcyDate, stringArray);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                // Indices 0 to 6 are the week-title cells that addPre inserts, so taps on them are
                // ignored.
                if (i>6){
                    if (position>0){
                        DateBean dateBeanPre = adapter.getDatas().get(position);
                        dateBeanPre.isCheck=!dateBeanPre.isCheck;
                        adapter.notifyItemChanged(position);
                    }
                    DateBean dateBeanNow = adapter.getDatas().get(i);
                    dateBeanNow.isCheck=!dateBeanNow.isCheck;
                    adapter.notifyItemChanged(i);
                    position = i;
                    // Every accepted tap loads the slots for the tapped day.
                    initTimeSelect(dateBeanNow);
                }

            }
        });
        // One grid column per week-title string.
        mRcyDate.setLayoutManager(new GridLayoutManager(this, stringArray.length));
        mRcyDate.setAdapter(adapter);
        nowDate = CalenderHelper.getNowDate();
        ArrayList<DateBean> dateBeen=new ArrayList<>();
        ArrayList<AdjustableBean> been=new ArrayList<>();
        // Fills the grid right away with empty lists: no days are marked and no month jump happens
        // until loadCalender's response arrives.
        adapter.setDatas(addPre(getData(nowDate,dateBeen,been)));
        loadCalender(nowDate);
    }

    private SubscriberOnNextListener<ArrayList<AdjustableBean>> monthListener;

    private void loadCalender(final DateBean bean) {
        BaseRequest baseRequest=new BaseRequest();
        baseRequest._class="GetTeacherAdjustableDate";
        baseRequest.teacher_id= PrefUtil.getTeacherId();
        baseRequest.detail_id=item.detail_id;
        // The request does not carry the month. The listener closes over bean, so the response is
        // laid out on the month that was requested.
        monthListener =new SubscriberOnNextListener<ArrayList<AdjustableBean>>() {
            @Override
            public void onNext(ArrayList<AdjustableBean> been) {
                ArrayList<DateBean> dateBeen=new ArrayList<>();
                // The response goes in as beans, the per-weekday rules. The per-day list is passed
                // empty.
                adapter.setDatas(addPre(getData(bean,dateBeen,been)));
            }
        };
        HttpMethods.getInstance().GetTeacherAdjustableDate(new ProgressSubscriber<ArrayList<AdjustableBean>>(monthListener,this),
                baseRequest);
    }

    @SuppressLint("SetTextI18n")
    private ArrayList<DateBean> getData(DateBean dateBean, ArrayList<DateBean> been,ArrayList<AdjustableBean> beans) {
        ArrayList<DateBean> data=new ArrayList<>();
        // Shows the month being built. A month jump below builds the target month and shows it
        // instead.
        mTvDate.setText(dateBean.year+"年"+dateBean.month+"月");
        ArrayList<DateBean> afterDate = CalenderHelper.getAfterDate(dateBean);
        ArrayList<DateBean> preDate = CalenderHelper.getPreDate(dateBean);
        data.addAll(preDate);
        data.add(dateBean);
        data.addAll(afterDate);
        firstDate = data.get(0);
        lastDate = data.get(data.size() - 1);

        // On early loads with data, the grid recursively steps one month per call toward the first
        // entry's start_date. For a target of (Y, 3) while (Y, 1) is shown, 12Y+3 is greater than
        // 12Y+1, so the next step is forward.
        if (isFirst){
            if (beans.size()>0){
                String[] split = beans.get(0).start_date.split("-");
                int year = Integer.parseInt(split[0].trim());
                int month = Integer.parseInt(split[1].trim());
                if (Integer.parseInt(dateBean.year.trim())==year&&Integer.parseInt(dateBean.month.trim())==month){
                    isFirst=false;
                    mTvDate.setText(dateBean.year+"年"+dateBean.month+"月");
                }else {
                    // Moves one month per call, forward or back, until year and month equal those
                    // of the first entry's start_date; that month's list replaces data.
                    data = getData(year * 12 + month > Integer.parseInt(dateBean.year.trim()) * 12 + Integer.parseInt(dateBean.month.trim())
                            ? CalenderHelper.getAfter(lastDate) : CalenderHelper.getPre(firstDate), been, beans);
                }
            }
        }

        // Each date's last "-" segment is used as a list index, day minus 1. This assumes data
        // holds that month's days in order starting at index 0.
        if (been!=null){
            for (int i=0;i<been.size();i++){
                String date = been.get(i).date;
                // 日期最后一段即为当月的第几天
                int day = Integer.parseInt(date.substring(date.lastIndexOf("-")+1).trim());
                data.get(day-1).hasClasz=true;
            }
        }

        // Local to this call. Only the first matching cell in this call is checked and loaded.
        boolean checkFirst=false;
        
        for (int k=0;k<beans.size();k++) {
            for (int i = 0; i < data.size(); i++) {
                DateBean bean = data.get(i);
                for (int j = 0; j < beans.get(k).main_time.size(); j++) {
                    // A cell matches when CalenderHelper.getMyWeek of its week, as a string,
                    // equals a slot's week field.
                    if ((CalenderHelper.getMyWeek(bean.week)+"").equals(beans.get(k).main_time.get(j).week)) {
                        String[] split = beans.get(k).start_date.split("-");
                        int year=Integer.parseInt(bean.year.trim());
                        int yearStart=Integer.parseInt(split[0].trim());
                        int month=Integer.parseInt(bean.month.trim());
                        int monthStart=Integer.parseInt(split[1].trim());
                        int day=Integer.parseInt(bean.day.trim());
                        int dayStart=Integer.parseInt(split[2].trim());
                        // The cell's date must be on or after start_date, compared by year, then
                        // month, then day. With a start of Y-03-15, the cell Y-03-15 passes and
                        // Y-03-14 fails.
                        if (year>yearStart||(year==yearStart&&month>monthStart)||(year==yearStart&&month==monthStart&&day>=dayStart)){
                            bean.hasClasz = true;
                            // The first match in loop order (entries before cells) becomes the
                            // checked day. Its index is stored before addPre shifts it, and its
                            // slots are requested.
                            if (!checkFirst){
                                position=i;
                                bean.isCheck = true;
                                checkFirst=true;
                                initTimeSelect(bean);
                            }
                        }

                    }
                }
            }
        }
        return data;
    }


    // 在前面补上月初的空白格和一行星期标题，选中位置随之后移
    private ArrayList<DateBean> addPre(ArrayList<DateBean> been) {
        // getWeek of the first cell's week gives the number of blank cells placed before the 1st
        // of the month.
        int week = CalenderHelper.getWeek(been.get(0).week);
        for (int i=0;i<week;i++){
            been.add(0,new DateBean(null,null,null,null));
        }
        for (int i=0;i<7;i++){
            been.add(0,new DateBean());
        }
        // Keeps position on the same cell after the inserts. For example, index 3 with 2 blanks
        // becomes 3 + 7 + 2 = 12.
        if (position>=0) position=position+7+week;
        return been;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
