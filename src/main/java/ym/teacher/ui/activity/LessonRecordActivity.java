/*
 * Lists the teacher's lesson records by month. processLogic sets up the list and sends
 * GetMonthTeacherList with the stored teacher id. A non-empty result fills the adapter, while an
 * empty one shows the rl_error panel. Tapping an item's child view opens LessonHistoryActivity
 * with that row's month, which that screen uses for its title and its own request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.LessonRecordAdapter;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LessonRecordBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.RecycleViewDivider;
import ym.teacher.utils.PrefUtil;

/**
 * 类说明:  课节记录
 */
public class LessonRecordActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rcy_list)
    RecyclerView mRcyList;
    @Bind(R.id.rl_error)
    RelativeLayout rl_error;

    private LessonRecordAdapter adapter;
    private SubscriberOnNextListener<ArrayList<LessonRecordBean>> listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lesson_record);
        ButterKnife.bind(this);

        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("课节记录");
    }

    @Override
    protected void initVariable() {
        // Created here because setListener registers the child-click listener on it, so this step
        // must run first.
        adapter = new LessonRecordAdapter(mRcyList);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // The item is looked up by the clicked position, so the month passed comes from
                // the adapter's current data.
                startActivity(new Intent(LessonRecordActivity.this, LessonHistoryActivity.class).putExtra("month", adapter.getItem(position).month));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The line drawable is handed to RecycleViewDivider as the row separator.
        Drawable divider = getResources().getDrawable(R.drawable.line);
        mRcyList.setLayoutManager(new LinearLayoutManager(this));
        mRcyList.addItemDecoration(new RecycleViewDivider(this, divider));
        mRcyList.setAdapter(adapter);

        initData();
    }

    /**
     * 请求接口加载数据
     */
    private void initData() {
        // Hidden before the request so an earlier empty state does not linger during loading.
        rl_error.setVisibility(View.GONE);
        BaseRequest request = new BaseRequest();
        request._class = "GetMonthTeacherList";
        request.teacher_id = PrefUtil.getTeacherId();

        listener = new SubscriberOnNextListener<ArrayList<LessonRecordBean>>() {
            @Override
            public void onNext(ArrayList<LessonRecordBean> lessonRecordBeen) {
                // Data is handed over only when there is at least one record. With zero records
                // the adapter keeps what it had and the error panel is shown instead.
                if (lessonRecordBeen.size() > 0) {
                    adapter.setDatas(lessonRecordBeen);
                    rl_error.setVisibility(View.GONE);
                } else {
                    rl_error.setVisibility(View.VISIBLE);
                }
            }
        };

        // The listener is wrapped in a ProgressSubscriber together with this activity, and onNext
        // above receives the returned list.
        HttpMethods.getInstance().GetMonthTeacherList(new ProgressSubscriber<ArrayList<LessonRecordBean>>(listener, this), request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
