/*
 * Shows the invite code kept in PrefUtil. When share is tapped, it posts a ShareInviteCode request
 * carrying the teacher id and that code. The answer is read as a raw body and only its msg is
 * toasted; transport errors go through ProgressSubscriber's own toast.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * 邀请朋友: shows the invite code that MineFragment stored and shares it through the server.
 */
public class MyInvitationCodeActivity extends BaseActivity {

    private View mBack;
    private TextView mTvCode;
    private View mTvShare;
    /**
     * Replaced on each share tap. Each request keeps its own listener through its subscriber.
     */
    private SubscriberOnNextListener<ResponseBody> listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_invitation_code);
        mBack = getViewById(R.id.back);
        mTvCode = getViewById(R.id.tv_code);
        mTvShare = getViewById(R.id.tv_share);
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
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Read once at start, so a code stored later appears only when the screen is opened again.
        mTvCode.setText(PrefUtil.getInviteCode());
    }

    /**
     * Raw answer: the server's msg is shown whatever the status.
     */
    private void share() {
        BaseRequest request = new BaseRequest();
        // Names the server action; the teacher id and the code below both come from PrefUtil.
        request._class = "ShareInviteCode";
        request.teacher_id = PrefUtil.getTeacherId();
        request.code = PrefUtil.getInviteCode();
        listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The msg is toasted whether or not the status means success. A body that
                    // cannot be read, or that lacks msg, is only printed by printStackTrace.
                    ToastUtil.show(new JSONObject(responseBody.string()).getString("msg"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The two-argument constructor shows the loading dialog while the request runs.
        HttpMethods.getInstance().ShareInviteCode(new ProgressSubscriber<ResponseBody>(listener, this), request);
    }
}
