/*
 * Lists the students of one class session and sends the teacher on to publish or view each
 * student's lesson feedback. The session's date, detail_id, open and close times arrive as intent
 * extras; initData sends them with the teacher ID as a GetClassStudent request and fills the
 * adapter with the reply. Tapping a child view of a row runs processJump: rows whose
 * feedback_status is "1" open PublishActivity, but only once the lesson has ended, and all other
 * rows open PublishViewActivity. Coming back from PublishActivity with RESULT_OK reloads the list.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ym.teacher.R;
import ym.teacher.adapter.ClassStudentViewAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.ClassStudentViewBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.RecycleViewDivider;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

public class ClassStudentViewActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_student_view)
    RecyclerView mRcyStudentView;
    /**
     * Created in initVariable from the bound RecyclerView, so initView's binding must already have
     * run; setListener and processLogic both use it.
     */
    private ClassStudentViewAdapter adapter;
    private SubscriberOnNextListener<ClassStudentViewBean> listener;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_class_student_view);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("学生查看");
    }

    @Override
    protected void initVariable() {
        adapter = new ClassStudentViewAdapter(mRcyStudentView);

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The position indexes the adapter's current list, so it has to match the rows loaded by
        // initData.
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {

                processJump(position);

            }
        });
    }

    private void processJump(int position) {
        ClassStudentViewBean.StudentEntity bean = adapter.getItem(position);
        // Passed on as the time extra: date, open time, a dash and close time, separated by
        // carriage returns.
        String time = bean.date + "\r\r" + bean.open_time + "\r-\r" + bean.close_time;
        // Only status "1" goes through the time checks below; any other status opens
        // PublishViewActivity with the same extras.
        if (bean.feedback_status.equals("1")) {

            // Publishing is only allowed once the lesson has ended
            long startClassTime = 0;
            long endClassTime = 0;
            long now = System.currentTimeMillis();
            // Both bounds are built by appending the row's time to its date and parsing with
            // yyyy-MM-dd HH:mm:ss, so open_time and close_time must carry seconds.
            String open_time = bean.date + " " + bean.open_time;
            try {
                SimpleDateFormat format_open = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                Date date_open = format_open.parse(open_time);
                startClassTime = date_open.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Before the start the teacher only sees a toast saying the lesson has not started,
            // and nothing opens.
            if (now < startClassTime) {
                ToastUtil.show("课程未开始");
                return;
            } else {
                String close_time = bean.date + " " + bean.close_time;
                try {
                    SimpleDateFormat format_close = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                    Date date = format_close.parse(close_time);
                    endClassTime = date.getTime();
                    // Between start and end a toast says the lesson has not ended; PublishActivity
                    // opens only at or after the end time.
                    if (now < endClassTime) {
                        ToastUtil.show("课程未结束");
                        return;
                    } else {
                        // Request code 1111 is the one onActivityResult checks to reload the list
                        // after publishing.
                        startActivityForResult(new Intent(ClassStudentViewActivity.this, PublishActivity.class)
                                .putExtra("list_id", bean.list_id)
                                .putExtra("baby_id", bean.baby_id)
                                .putExtra("teacher_id", bean.teacher_id)
                                .putExtra("time", time)
                                .putExtra("name", bean.baby_name)
                                .putExtra("phone", bean.parent_phone), 1111);
                    }
                } catch (ParseException e) {
                    // If the close time fails to parse, nothing opens and no toast is shown.
                    e.printStackTrace();
                }
            }
        } else {
            gotoPublishView(bean, time);
        }
    }

    /**
     * Sends the same six extras as the publish path; its request code 2222 is not acted on in
     * onActivityResult.
     */
    private void gotoPublishView(ClassStudentViewBean.StudentEntity bean, String time) {
        startActivityForResult(new Intent(ClassStudentViewActivity.this, PublishViewActivity.class)
                .putExtra("list_id", bean.list_id)
                .putExtra("baby_id", bean.baby_id)
                .putExtra("teacher_id", bean.teacher_id)
                .putExtra("time", time)
                .putExtra("name", bean.baby_name)
                .putExtra("phone", bean.parent_phone), 2222);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Rows are stacked vertically with the line drawable between them, and the adapter is
        // attached before loading starts.
        mRcyStudentView.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider = getResources().getDrawable(R.drawable.line);
        mRcyStudentView.addItemDecoration(new RecycleViewDivider(this, divider));
        mRcyStudentView.setAdapter(adapter);


        initData();
    }

    private void initData() {

        BaseRequest baseRequest = new BaseRequest();
        baseRequest._class = "GetClassStudent";
        baseRequest.teacher_id = PrefUtil.getTeacherId();
        baseRequest.date = getIntent().getStringExtra("date");
        baseRequest.detail_id = getIntent().getStringExtra("detail_id");
        baseRequest.open_time = getIntent().getStringExtra("open_time");
        baseRequest.close_time = getIntent().getStringExtra("close_time");

        listener = new SubscriberOnNextListener<ClassStudentViewBean>() {
            @Override
            public void onNext(ClassStudentViewBean bean) {

                // An empty student list only shows a no-data toast and leaves the adapter's
                // previous rows, class name and count in place.
                if (bean.student.size() == 0) {
                    ToastUtil.show("暂无数据");
                } else {
                    adapter.setClassName(bean.class_name);
                    adapter.setNum(bean.num);
                    adapter.setDatas(bean.student);
                }

            }
        };

        // ProgressSubscriber receives the listener and this activity; the reply reaches onNext
        // above.
        HttpMethods.getInstance().GetClassStudent(new ProgressSubscriber<>(listener, this), baseRequest);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from PublishActivity (1111) refreshes; returns from
        // PublishViewActivity (2222) change nothing.
        if (requestCode == 1111 && resultCode == RESULT_OK) {

            initData();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
