/*
 * Lets a teacher sign in by phone number with either a password or a verification code, switching
 * between the two forms on one screen. The tv_left and tv_right tabs call setView, which shows one
 * form and hides the other, and gotoLogin later reads iv_left's visibility to learn which form is
 * active. Each request is a BaseRequest with a _class name, sent through HttpMethods inside a
 * ProgressSubscriber whose listener runs on success. A sent code starts a 60-second countdown on
 * the get-code button, and a successful login stores the result and replaces this screen with
 * MainActivity.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import ym.teacher.bean.LoginBean;
import ym.teacher.bean.LoginSendCodeBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.L;
import ym.teacher.utils.MD5ChangeUtile;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;
import ym.teacher.utils.VerifyUtil;

public class LoginActivity extends BaseActivity {


    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.edt_phone)
    EditText mEdtPhone;
    @Bind(R.id.edt_code)
    EditText mEdtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.tv_find_pwd)
    TextView tv_find_pwd;
    @Bind(R.id.edt_pwd)
    EditText mEdtPwd;
    @Bind(R.id.tv_left)
    TextView left;
    @Bind(R.id.tv_right)
    TextView right;
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.rl_code)
    RelativeLayout rl_code;
    @Bind(R.id.rl_pwd)
    RelativeLayout rl_pwd;

    /**
     * Each of these fields is replaced on every request, so it holds only the callback of the
     * latest one.
     */
    private SubscriberOnNextListener sendcodelistener;//发送验证码
    private SubscriberOnNextListener codelistener;//验证码登录
    private SubscriberOnNextListener pwdlistener;//密码登录

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("登录");
        setView(true);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void setListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(true);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(false);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });
        tv_find_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ChangePwdActivity.class).
                                putExtra("TITLE", "找回密码")
                );

            }
        });
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    /**
     * true selects the password form: the left tab gets colorPrimary, iv_left and line are shown,
     * rl_pwd and the find-password link are shown, and the code row and get-code button are
     * hidden; false reverses each of these. iv_left's visibility doubles as the mode flag that
     * gotoLogin reads, so it must keep changing with the mode.
     */
    private void setView(boolean leftOrRight) {

        left.setTextColor(getResources().getColor(leftOrRight ? R.color.colorPrimary : R.color.black_light));
        right.setTextColor(getResources().getColor(!leftOrRight ? R.color.colorPrimary : R.color.black_light));
        iv_left.setVisibility(leftOrRight ? View.VISIBLE : View.GONE);
        iv_right.setVisibility(leftOrRight ? View.GONE : View.VISIBLE);
        rl_code.setVisibility(!leftOrRight ? View.VISIBLE : View.GONE);
        mTvGetCode.setVisibility(!leftOrRight ? View.VISIBLE : View.GONE);
        rl_pwd.setVisibility(!leftOrRight ? View.GONE : View.VISIBLE);
        tv_find_pwd.setVisibility(!leftOrRight ? View.GONE : View.VISIBLE);
        line.setVisibility(leftOrRight ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    /**
     * The phone is checked with VerifyUtil.isMobilehone before anything else; a rejected number
     * shows a toast and sends nothing. The countdown and its toast run only from the listener's
     * onNext, so a request that gets no reply leaves the button enabled.
     */
    private void sendCode() {
        String phone = mEdtPhone.getText().toString();
        if (!VerifyUtil.isMobilehone(phone)) {
            ToastUtil.show("请输入正确的手机号码");
            return;
        }
        BaseRequest request = new BaseRequest();
        request._class = "Login_SendCode";
        request.user_type = "1";
        request.mark = "login";
        request.phone = phone;
        sendcodelistener = new SubscriberOnNextListener<LoginSendCodeBean>() {
            @Override
            public void onNext(LoginSendCodeBean sendCodeBean) {
                getCodeControl();
                ToastUtil.show("验证码已发送");
            }
        };
        HttpMethods.getInstance().loginSendCode(new ProgressSubscriber(sendcodelistener, this), request);
    }

    /**
     * iv_left is GONE only after setView(false), the code form, so this picks the login that
     * matches the form on screen.
     */
    private void gotoLogin() {
        if (iv_left.getVisibility() == View.GONE) {
            loginWithCode();
        } else {
            loginWithPwd();
        }
    }

    /**
     * The code must be exactly six characters long: a five-digit entry, for example, is rejected
     * with a toast before any request is made. device_no sends the id from PrefUtil.getRegId along
     * with the login.
     */
    private void loginWithCode() {
        String phone = mEdtPhone.getText().toString();
        String code = mEdtCode.getText().toString();
        if (!VerifyUtil.isMobilehone(phone)) {
            ToastUtil.show("请输入正确的手机号码");
            return;
        }
        if (code.length() != 6) {
            ToastUtil.show("请输入正确的验证码");
            return;
        }
        BaseRequest request = new BaseRequest();
        request._class = "TeacherCodeLogin";
        request.phone = phone;
        request.code = code;
        request.device_no = PrefUtil.getRegId();

        codelistener = new SubscriberOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                afterLogin(loginBean);
            }
        };
        HttpMethods.getInstance().teacherCodeLogin(new ProgressSubscriber(codelistener, this), request);
    }

    /**
     * The password only needs at least six characters here. It is hashed with
     * MD5ChangeUtile.Md5_32, and the plain text is not put into the request.
     */
    private void loginWithPwd() {
        String phone = mEdtPhone.getText().toString();
        String pwd = mEdtPwd.getText().toString();
        if (!VerifyUtil.isMobilehone(phone)) {
            ToastUtil.show("请输入正确的手机号码");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.show("请输入正确的密码");
            return;
        }
        BaseRequest request = new BaseRequest();
        request._class = "Login_TeacherLogin";
        request.phone = phone;
        request.device_no = PrefUtil.getRegId();
        request.password = MD5ChangeUtile.Md5_32(pwd);

        pwdlistener = new SubscriberOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                afterLogin(loginBean);
            }
        };
        HttpMethods.getInstance().loginTeacherLogin(new ProgressSubscriber(pwdlistener, this), request);
    }

    /**
     * Counts down from 59 to 0 on the get-code button, then restores its label and enables it
     * again.
     */
    private void getCodeControl() {
        Subscriber subscriber = new Subscriber<Long>() {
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
                // aLong runs from 0 to 59, so the label goes 59s, 58s and so on down to 0s; for
                // example, the tick with aLong 10 shows 49s.
                mTvGetCode.setText((59 - aLong) + "s");
            }

            @Override
            public void onStart() {
                // onStart runs as subscribe is called, before the first tick, so the button is
                // disabled at once and no second code request can start during the countdown.
                mTvGetCode.setEnabled(false);
            }
        };
        // interval emits 0, 1, 2 and so on, one second apart, and take(60) stops after the
        // sixtieth value, which triggers onCompleted. observeOn moves each tick to the main thread
        // because the subscriber changes a view.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(subscriber);
    }

    /**
     * The login result is saved with PrefUtil before MainActivity starts, and finish removes the
     * login screen so that back from MainActivity does not return here.
     */
    private void afterLogin(LoginBean loginBean) {
        PrefUtil.setLoginInfo(loginBean);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the view fields that ButterKnife.bind set in
        // initView.
        ButterKnife.unbind(this);
    }
}
