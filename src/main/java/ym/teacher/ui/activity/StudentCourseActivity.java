/*
 * Shows one student's bought class times on a grid of time slots by weekdays and lets the teacher
 * confirm that purchase. initView reads the MyCourseStudentBean passed as the "item" extra and
 * fills the header texts. processLogic sizes the grid from the time and date string arrays and
 * calls initData, which fills the grid with blank cells and then asks the server for
 * GetStudentBuyClass. The reply marks the matching cells and collects the main and practice time
 * lines that addItem writes under the grid. The ensure button sends ConfirmStudentClass and
 * returns RESULT_OK when the server accepts it.
 */
package ym.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.adapter.CourseAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.CourseBean;
import ym.teacher.bean.MyCourseStudentBean;
import ym.teacher.bean.StudentBuyBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.DividerGridItemDecoration;
import ym.teacher.utils.CalenderHelper;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

public class StudentCourseActivity extends BaseActivity {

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
    @Bind(R.id.ensure)
    TextView mEnsure;
    @Bind(R.id.ll_bottom)
    TextView ll_bottom;
    private CourseAdapter adapter;
    /**
     * Row count, one more than the number of time slots; getPosition skips row 0.
     */
    private int lie;
    private String[] timeArray;
    /**
     * Column count, one per entry of R.array.date; it is both the GridLayoutManager span and the
     * row stride in getPosition.
     */
    private int heng;
    private String[] dateArray;
    private MyCourseStudentBean item;
    private int maxnumber;
    private ArrayList<CourseBean> beans;
    private SubscriberOnNextListener<ArrayList<StudentBuyBean>> buyListener;
    private SubscriberOnNextListener<ResponseBody> conListener;
    /**
     * Lines for classes whose class_type is "1"; fuTime takes every other type. Both are filled in
     * reply order and then read by addItem.
     */
    private List<String> mainTime = new ArrayList<>();
    private List<String> fuTime = new ArrayList<>();
    private String startTime;
    private String className;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_course);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("学生课程表");
        item = getIntent().getParcelableExtra("item");
        mClasz.setText(item.course_title);
        mName.setText(item.baby_name);
        mPhone.setText(item.parent_phone);
        className = "班级:" + item.class_name;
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
        mEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureCourse();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        timeArray = getResources().getStringArray(R.array.time);
        lie = timeArray.length + 1;
        dateArray = getResources().getStringArray(R.array.date);
        heng = dateArray.length;
        // One blank CourseBean is created per cell, so the grid always has rows times columns
        // items.
        maxnumber = lie * heng;

        mRcyDate.setLayoutManager(new GridLayoutManager(this, heng));
        mRcyDate.addItemDecoration(new DividerGridItemDecoration(this));
        adapter = new CourseAdapter(mRcyDate, timeArray, dateArray);
        mRcyDate.setAdapter(adapter);

        initData();
    }

    private void initData() {
        // The blank cells are set before the request, so the grid is complete while the reply is
        // pending; onNext then edits cells in place through adapter.getItem.
        beans = new ArrayList<>();
        for (int i = 0; i < maxnumber; i++) {
            beans.add(new CourseBean());
        }
        adapter.setDatas(beans);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest._class = "GetStudentBuyClass";
        baseRequest.baby_id = item.baby_id;
        baseRequest.detail_id = item.detail_id;
        baseRequest.card_id = item.card_id;
        baseRequest.teacher_id = PrefUtil.getTeacherId();

        buyListener = new SubscriberOnNextListener<ArrayList<StudentBuyBean>>() {
            @Override
            public void onNext(ArrayList<StudentBuyBean> studentBuyBean) {
                // An empty reply leaves the grid blank and the bottom text unset. Otherwise the
                // first entry alone supplies the start date.
                if (studentBuyBean.size() > 0) {
                    startTime = "开课日期:" + studentBuyBean.get(0).class_start;
                    for (int i = 0; i < studentBuyBean.size(); i++) {
                        StudentBuyBean bean = studentBuyBean.get(i);
                        // The first two characters of open_time are the hour, matched against the
                        // first two characters of each time slot.
                        int position = getPosition(bean.week, bean.open_time.substring(0, 2));
                        CourseBean cell = adapter.getItem(position);
                        cell.ischeck = true;
                        cell.name = bean.course_title;
                        adapter.notifyItemChanged(position);
                        // Cutting at the last colon drops the final segment, so an open_time of
                        // 08:30:00 and a close_time of 10:00:00 give 08:30-10:00, after 周, the
                        // weekday text and two carriage returns.
                        String time = "周" + CalenderHelper.getWeekDay(bean.week) + "\r" + "\r" +
                                bean.open_time.substring(0, bean.open_time.lastIndexOf(":")) + "-" +
                                bean.close_time.substring(0, bean.close_time.lastIndexOf(":"));
                        if (bean.class_type.equals("1")) {
                            mainTime.add(time);
                        } else {
                            fuTime.add(time);
                        }
                    }
                    // Called once, after every bean is processed, so the summary lists all the
                    // times.
                    addItem();
                }
            }
        };
        HttpMethods.getInstance().GetStudentBuyClass(new ProgressSubscriber<>(buyListener, this),
                baseRequest);
    }

    /**
     * Writes the class name, the start date, a blank line, the 上课时间 heading and each main time.
     * The 练习时间 heading is added only when there is at least one practice time, so a reply with
     * only main classes shows no empty section.
     */
    private void addItem() {
        StringBuilder sb = new StringBuilder();
        sb.append(className).append("\n");
        sb.append(startTime).append("\n").append("\n");
        sb.append("上课时间").append("\n");
        for (int i = 0; i < mainTime.size(); i++) {
            sb.append(mainTime.get(i)).append("\n");
        }
        if (fuTime.size() > 0) {
            sb.append("\n");
            sb.append("练习时间\n");
        }
        for (int i = 0; i < fuTime.size(); i++) {
            sb.append(fuTime.get(i)).append("\n");
        }
        ll_bottom.setText(sb);
    }

    /**
     * Maps a weekday and a two-character hour to a cell index. It finds the first slot whose first
     * two characters equal the hour, adds one to skip the header row, then takes row times heng
     * plus the weekday. With heng 8, an hour matching slot 2 and week "3": (2 + 1) * 8 + 3 = 27.
     * An hour matching no slot falls back to slot 0, the first time row. A week that is not a
     * number throws NumberFormatException.
     */
    private int getPosition(String week, String time) {
        int position = 0;
        for (int i = 0; i < timeArray.length; i++) {
            if (time.equals(timeArray[i].substring(0, 2))) {
                position = i;
                break;
            }
        }
        position = position + 1;
        return position * heng + Integer.parseInt(week.trim());
    }

    private void ensureCourse() {
        // Only the card and teacher ids are sent; the grid plays no part in the confirmation.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest._class = "ConfirmStudentClass";
        baseRequest.card_id = item.card_id;
        baseRequest.teacher_id = PrefUtil.getTeacherId();
        conListener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() consumes the body, so it is read once and parsed from this local
                    // copy.
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.getInt("status");
                    // Only status 0 closes the screen. Any other status shows the server's msg; a
                    // read or parse failure leaves it open with no message shown.
                    if (status == 0) {
                        Intent intent = new Intent();
                        // The caller receives this text under "msg" in the result Intent.
                        intent.putExtra("msg", "已确认学生购买课程");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(jsonObject.getString("msg"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().ConfirmStudentClass(new ProgressSubscriber<>(conListener, this),
                baseRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
