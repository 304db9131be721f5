/*
 * Shows one month's lessons for the signed-in teacher. The month string arrives as the "month"
 * intent extra. It sets the header title through getTitle and goes, with the teacher id, into a
 * GetDayTeacherList request whose result list is handed to the adapter. The adapter is built
 * around mRcyList in initVariable, so the views must already be bound by initView. processLogic
 * attaches the adapter to the list before requesting data.
 */
package ym.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.LessonHistoryAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LessonHistoryBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.PrefUtil;

/**
 * 类说明: 当月课程
 */
public class LessonHistoryActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_list)
    RecyclerView mRcyList;


    private LessonHistoryAdapter adapter;
    private SubscriberOnNextListener<ArrayList<LessonHistoryBean>> listener;

    /**
     * Read once from the intent in initView and reused by both the title and the request.
     */
    private String month;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lesson_history);
        ButterKnife.bind(this);

        month = getIntent().getStringExtra("month");
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText(getTitle(month));
    }

    @Override
    protected void initVariable() {
        // mRcyList must already be bound here, since the adapter is constructed around it.
        adapter = new LessonHistoryAdapter(mRcyList);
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
        mRcyList.setLayoutManager(new LinearLayoutManager(this));
        mRcyList.setAdapter(adapter);

        initData();
    }

    private void initData() {
        BaseRequest request = new BaseRequest();
        request._class = "GetDayTeacherList";
        request.teacher_id = PrefUtil.getTeacherId();
        // Passed through unchanged, in whatever format the caller put into the extra.
        request.month = month;
        listener = new SubscriberOnNextListener<ArrayList<LessonHistoryBean>>() {
            @Override
            public void onNext(ArrayList<LessonHistoryBean> lessonHistoryBeen) {
                // The result list goes to the adapter as received.
                adapter.setDatas(lessonHistoryBeen);
            }
        };
        HttpMethods.getInstance().GetDayTeacherList(new ProgressSubscriber<ArrayList<LessonHistoryBean>>(listener,this),request);
    }

    private String getTitle(String month) {
        // Takes the text after the last dash, or the whole string when there is none, because
        // lastIndexOf gives -1 and adding 1 makes 0. A value ending in "-03" yields "03" and the
        // title "3月课程".
        String tit = month.substring(month.lastIndexOf("-") + 1);
        if (tit.equals("01")) {
            return "1月课程";
        } else if (tit.equals("02")) {
            return "2月课程";
        } else if (tit.equals("03")) {
            return "3月课程";
        } else if (tit.equals("04")) {
            return "4月课程";
        } else if (tit.equals("05")) {
            return "5月课程";
        } else if (tit.equals("06")) {
            return "6月课程";
        } else if (tit.equals("07")) {
            return "7月课程";
        } else if (tit.equals("08")) {
            return "8月课程";
        } else if (tit.equals("09")) {
            return "9月课程";
        } else if (tit.equals("10")) {
            return "10月课程";
        } else if (tit.equals("11")) {
            return "11月课程";
        } else {
            return "12月课程";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base class's own teardown.
        ButterKnife.unbind(this);
    }    
}
