/*
 * Runs the settings screen: each row opens another screen, and the logout label asks for
 * confirmation before calling the server. Only the dialog's confirm button reaches logOut, which
 * sends the teacher id from PrefUtil. When the reply's JSON status is 0, it clears stored
 * preferences, posts true on RxBus, opens the login screen and closes this one. Any other status,
 * or a body that can't be read or parsed, leaves the user on this screen.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.CustomDialog;
import ym.teacher.utils.PrefUtil;

public class SettingsActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.rl_change_pwd)
    RelativeLayout mRlChangePwd;
    @Bind(R.id.rl_record)
    RelativeLayout mRlRecord;
    @Bind(R.id.rl_help)
    RelativeLayout mRlHelp;
    @Bind(R.id.tv_logout)
    TextView mTvLogout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("设置");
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
        mRlChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChangePwdActivity receives its title through the "TITLE" extra.
                startActivity(new Intent(SettingsActivity.this, ChangePwdActivity.class).putExtra("TITLE", "修改密码"));
            }
        });
        mRlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
            }
        });
        mRlHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, HelpActivity.class));
            }
        });
        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
    }

    private void confirmLogout() {
        // Both buttons dismiss the dialog; only confirm starts the logout request, so cancelling
        // sends nothing.
        final CustomDialog dialog = new CustomDialog(SettingsActivity.this, R.style.mystyle, R.layout.customdialog_no_phone, "确定退出当前帐号？", "取消", "确认");
        dialog.setBtnListener(new CustomDialog.DialogListener() {
            @Override
            public void confirmOnclick() {
                // logOut only starts the request, so the dialog closes before the reply arrives.
                logOut();
                dialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private SubscriberOnNextListener<ResponseBody> listener;

    private void logOut() {
        BaseRequest request = new BaseRequest();
        request._class = "Login_TeacherLogout";
        request.teacher_id = PrefUtil.getTeacherId();
        listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body once. The reply must be a JSON object with an
                    // integer "status"; getInt throws JSONException when that key is missing.
                    String str = responseBody.string();
                    JSONObject jsonObject = new JSONObject(str);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        // Preferences are cleared before the post and the navigation, so receivers
                        // of the true event and the login screen both run after the stored values
                        // are gone.
                        PrefUtil.clear();
                        RxBus.getDefault().post(true);
                        startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (IOException | JSONException e) {
                    // Read or parse failures are only printed; nothing is cleared and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance()
                .Login_TeacherLogout(new ProgressSubscriber<ResponseBody>(listener, this), request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the view fields that initView bound.
        ButterKnife.unbind(this);
    }
}
