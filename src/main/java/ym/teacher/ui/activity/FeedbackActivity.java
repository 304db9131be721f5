/*
 * Lets a teacher type feedback and send it to the server. A text watcher shows the hint label only
 * while the input is empty, and the commit button runs commitData, which rejects empty text with a
 * toast or posts a Login_AddFeedback request carrying the teacher ID and the text. A reply shows a
 * success toast and closes the screen.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.FeedBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.pickview.TextUtil;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.edt_content)
    EditText mEdtContent;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.commit)
    TextView mCommit;

    /**
     * Rebuilt on every commit that passes the empty check.
     */
    private SubscriberOnNextListener<FeedBean> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("意见反馈");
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
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field rather than s; INVISIBLE keeps the hint's layout space, so the
                // screen does not shift as typing starts.
                if (TextUtils.isEmpty(mEdtContent.getText())) {
                    mTvHint.setVisibility(View.VISIBLE);
                } else {
                    mTvHint.setVisibility(View.INVISIBLE);
                }
            }
        });
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void commitData() {


        // Empty input only shows a toast asking for feedback content, and no request is sent.
        if (TextUtil.isEmpty(mEdtContent.getText().toString())) {
            ToastUtil.show("请输入反馈内容");
        } else {
            BaseRequest baseRequest = new BaseRequest();
            baseRequest._class = "Login_AddFeedback";
            // The teacher ID goes out as userid, together with a fixed user_type of "1" and the
            // typed text as body.
            baseRequest.userid = PrefUtil.getTeacherId();
            baseRequest.user_type = "1";
            baseRequest.body = mEdtContent.getText().toString();
            listener = new SubscriberOnNextListener<FeedBean>() {
                @Override
                public void onNext(FeedBean feedBean) {
                    ToastUtil.show("提交成功");
                    finish();
                }
            };
            // ProgressSubscriber gets the listener and this activity; the response reaches onNext
            // above.
            HttpMethods.getInstance().addFeedback(new ProgressSubscriber<>(listener, this), baseRequest);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the five bound view fields.
        ButterKnife.unbind(this);
    }
}
