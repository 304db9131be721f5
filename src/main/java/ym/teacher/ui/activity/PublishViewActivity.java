/*
 * Shows one lesson's feedback, with its type, text, photo grid and a list of replies, loaded from
 * the server for the baby and list ids in the launching intent. processLogic attaches both
 * adapters and calls loadData, whose response goes to setupUi. setupUi also keeps the type and
 * text, so the Edit button can pass them to PublishEditActivity along with the current photo URLs
 * and header texts. A successful edit comes back through onActivityResult with request code 3333
 * and triggers a fresh load.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.FeedBackBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * 日志详情
 */
public class PublishViewActivity extends BaseActivity {

    //头部
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.tv_head_right)
    TextView mTvHeadRight;

    //具体内容
    @Bind(R.id.rcy_publish)
    RecyclerView mRcyPublish;
    @Bind(R.id.rcy_list)
    RecyclerView rcy_list;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.type)
    TextView type;

    /**
     * 当前选择的照片列表
     */
    private List<PhotoInfo> mPhotoList;

    /**
     * 适配器
     */
    private MyPictureAdapter mAdapter;

    /**
     * Adapter for the reply list, whose rows come from feedback.feedbacklist.
     */
    private MyListAdapter mListAdapter;

    private String baby_id;
    private String list_id;
    /**
     * Set only by setupUi. Until the first response arrives they are null, so the edit screen
     * falls back to its first type and an empty editor.
     */
    private String feed_type;
    private String content;
    private SubscriberOnNextListener<FeedBackBean> listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_view);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("课程反馈");

        mTvHeadRight.setVisibility(View.VISIBLE);
        mTvHeadRight.setText("编辑");

        tv_time.setText(getIntent().getStringExtra("time"));
        tv_name.setText(getIntent().getStringExtra("name"));
        phone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void initVariable() {
        // Both ids are reused by every load and by the edit intent.
        baby_id = getIntent().getStringExtra("baby_id");
        list_id = getIntent().getStringExtra("list_id");
        mPhotoList = new ArrayList<>();
        // The adapters take the RecyclerViews, so those views must already be bound by initView.
        mAdapter = new MyPictureAdapter(mRcyPublish);
        mListAdapter = new MyListAdapter(rcy_list);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the adapter's current image URLs, which the edit screen turns into
                // preselected photos.
                ArrayList<String> photo = new ArrayList<>();
                photo.addAll(mAdapter.getDatas());
                // 3333 is the request code onActivityResult checks before reloading.
                startActivityForResult(new Intent(PublishViewActivity.this, PublishEditActivity.class)
                        .putExtra("list_id", list_id)
                        .putExtra("baby_id", baby_id)
                        .putExtra("feed_type", feed_type)
                        .putExtra("content", content)
                        .putStringArrayListExtra("photo", photo)
                        .putExtra("time", tv_time.getText().toString())
                        .putExtra("name", tv_name.getText().toString())
                        .putExtra("phone", phone.getText().toString()), 3333);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mRcyPublish.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        mRcyPublish.setAdapter(mAdapter);

        rcy_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_list.setAdapter(mListAdapter);

        loadData();
    }

    private void loadData() {
        BaseRequest request = new BaseRequest();
        // The request names the server action and identifies the teacher, baby and lesson list.
        request._class = "GetFeedback";
        request.teacher_id = PrefUtil.getTeacherId();
        request.baby_id = baby_id;
        request.list_id = list_id;

        listener = new SubscriberOnNextListener<FeedBackBean>() {
            @Override
            public void onNext(FeedBackBean feedback) {
                setupUi(feedback);
            }
        };

        HttpMethods.getInstance().GetFeedback(new ProgressSubscriber<FeedBackBean>(listener, this), request);
    }

    private void setupUi(FeedBackBean feedback) {
        // Each response replaces the data of both adapters, so a reload after editing shows the
        // new state instead of appending to the old one.
        feed_type = feedback.feedback_type;
        content = feedback.content;
        mAdapter.setDatas(feedback.images);
        mListAdapter.setDatas(feedback.feedbacklist);
        mTvHint.setText(content);
        type.setText(feedback.feedback_type_name);
        type.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled edits are ignored, leaving the current data on screen.
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            ToastUtil.show("编辑成功");
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Each photo grid cell loads its image URL with Glide, center-cropped.
     */
    public class MyPictureAdapter extends BGARecyclerViewAdapter<String> {

        public MyPictureAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_feed_image);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, final int position, final String image) {
            ImageView imageView = viewHolderHelper.getView(R.id.image);
            Glide.with(PublishViewActivity.this).load(image).centerCrop().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens PhotoActivity with the full URL list and the tapped position, so
                    // it can start at that image.
                    ArrayList<String> photo = new ArrayList<>();
                    photo.addAll(mAdapter.getDatas());
                    mContext.startActivity(new Intent(mContext, PhotoActivity.class)
                            .putStringArrayListExtra("path", photo)
                            .putExtra("index", position));
                }
            });
        }
    }

    /**
     * Each reply row shows the author, the content and the creation time split into a date part
     * and a time part.
     */
    public class MyListAdapter extends BGARecyclerViewAdapter<FeedBackBean.Info> {

        public MyListAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_feed_text);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FeedBackBean.Info info) {
            String ctime = info.ctime;
            // ctime must be at least 10 characters long. The first 10 become the date and the
            // rest, starting with the character at index 10, becomes the time, so a 16-character
            // value gives 10 and 6 characters.
            String date = ctime.substring(0, 10);
            String time = ctime.substring(10);
            viewHolderHelper.setText(R.id.name, info.username)
                    .setText(R.id.date, date)
                    .setText(R.id.content, info.content)
                    .setText(R.id.time, time);
        }
    }

}
