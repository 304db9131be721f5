/*
 * Shows the splash image for three seconds, then opens one next screen and closes itself.
 * processLogic queues an empty message with a 3000 ms delay. handleMessage opens the guide screen
 * on first run, the login screen when no teacher id is stored, and the main screen otherwise.
 * onDestroy drops the queued message, so a splash left early does not navigate.
 */
package ym.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.utils.PrefUtil;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.iv)
    ImageView iv;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String teacherId = PrefUtil.getTeacherId();
            boolean isFirst = PrefUtil.getIsFirst();
            // First run is checked before the teacher id, so the guide opens even when an id is
            // stored.
            if (isFirst) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            } else if (TextUtils.isEmpty(teacherId)) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            finish();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Glide loads the drawable as a bitmap, center-cropped to fill the view.
        Glide.with(this).load(R.drawable.splash).asBitmap().centerCrop().into(iv);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }
}
