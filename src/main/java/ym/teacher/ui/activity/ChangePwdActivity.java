/*
 * Resets a password by phone number. The get-code button checks the phone and requests a
 * verification code, and on success starts a 60-second countdown that keeps the button disabled.
 * The commit button checks the phone, the code and both password entries, then sends them with the
 * passwords hashed and closes the screen on success. Both requests go through HttpMethods with a
 * ProgressSubscriber, and their results arrive in the two listener fields. The screen title comes
 * from the "TITLE" intent extra.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LoginGetTeacherTempPasswordBean;
import ym.teacher.bean.LoginSendCodeBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.L;
import ym.teacher.utils.MD5ChangeUtile;
import ym.teacher.utils.ToastUtil;
import ym.teacher.utils.VerifyUtil;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.edt_phone)
    EditText mEdtPhone;
    @Bind(R.id.edt_code)
    EditText mEdtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.edt_pwd_ensure)
    EditText mEdtPwdEnsure;
    @Bind(R.id.edt_pwd_again)
    EditText edt_pwd_again;
    @Bind(R.id.tv_commit)
    TextView tv_commit;

    private SubscriberOnNextListener<LoginSendCodeBean> sendcodelistener;
    private SubscriberOnNextListener<LoginGetTeacherTempPasswordBean> commitlistener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);

        mBack.setVisibility(View.VISIBLE);

        mTvHeadTitle.setVisibility(View.VISIBLE);

        // A missing "TITLE" extra yields null, which TextView.setText shows as empty text.
        String title = getIntent().getStringExtra("TITLE");

        mTvHeadTitle.setText(title);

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

        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });


        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void loadData() {

        String phone = mEdtPhone.getText().toString();
        String code = mEdtCode.getText().toString();
        String pwd = mEdtPwdEnsure.getText().toString();
        String pwdCheck = edt_pwd_again.getText().toString();

        // The checks run in order and only the first failing one shows its message, so nothing is
        // sent until all of them pass; the code must be exactly six characters long.
        if (!VerifyUtil.isMobilehone(phone)) {
            ToastUtil.show("请输入正确的手机号码");
        } else if (code.length() != 6) {
            ToastUtil.show("请输入验证码");
        } else if (pwd.length() < 6 || pwdCheck.length() > 16) {
            ToastUtil.show("请输入6~16位字符密码");
        } else if (!pwd.equals(pwdCheck)) {
            ToastUtil.show("两次密码输入不一致");
        } else {
            BaseRequest request = new BaseRequest();
            request._class = "Login_GetTeacherTempPassword";
            request.phone = phone;
            request.code = code;
            // Both entries are hashed with Md5_32 before sending, so the request carries only the
            // hashed values.
            request.password = MD5ChangeUtile.Md5_32(pwd);
            request.repassword = MD5ChangeUtile.Md5_32(pwdCheck);

            commitlistener = new SubscriberOnNextListener<LoginGetTeacherTempPasswordBean>() {
                @Override
                public void onNext(LoginGetTeacherTempPasswordBean bean) {
                    // On a successful reply the user sees a confirmation and the screen closes.
                    ToastUtil.show("修改密码成功");
                    finish();
                }
            };
            HttpMethods.getInstance().loginGetTeacherTempPassword(new ProgressSubscriber<LoginGetTeacherTempPasswordBean>(commitlistener, this), request);
        }

    }

    //验证码请求
    private void sendCode() {

        String phone = mEdtPhone.getText().toString();

        if (!VerifyUtil.isMobilehone(phone)) {
            ToastUtil.show("请输入正确的手机号码");
        } else {

            BaseRequest request = new BaseRequest();
            request._class = "Login_SendCode";
            request.user_type = "1";
            request.mark = "forgotpassword";
            request.phone = phone;

            // The countdown starts only after the server accepts the request, so a failed send
            // leaves the button enabled for another try.
            sendcodelistener = new SubscriberOnNextListener<LoginSendCodeBean>() {
                @Override
                public void onNext(LoginSendCodeBean bean) {
                    //开始验证码计时
                    getCodeControl();

                    ToastUtil.show("验证码已发送");

                }
            };
            HttpMethods.getInstance().loginSendCode(new ProgressSubscriber<LoginSendCodeBean>(sendcodelistener, this), request);

        }

    }

    //验证码计时
    private void getCodeControl() {

        // onStart disables the button before the first tick. onNext receives 0 through 59, which
        // shows as 59s counting down to 0s. onCompleted restores the label and enables the button
        // again.
        Subscriber<Long> subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setEnabled(true);

            }

            @Override
            public void onError(Throwable e) {
                L.e(e, "onError");
            }

            @Override
            public void onNext(Long aLong) {
                mTvGetCode.setText((59 - aLong) + "s");
            }

            @Override
            public void onStart() {

                mTvGetCode.setEnabled(false);

            }
        };

        // interval emits 0, 1, 2 and so on, one second apart with the first value after one
        // second, and take(60) stops it after 60 values, about a minute in all. observeOn delivers
        // the values on the main thread because the callbacks change the button.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)//总共的时间(秒)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        //设置subscription;
        addSubscription(subscriber);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }
}
