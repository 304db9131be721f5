/*
 * Hosts two fragments under a two-tab header: a StudentInfoFragment tagged LEFT, which is shown
 * first, and a StudentViewFragment tagged RIGHT, which is created the first time the second tab is
 * selected. initVariable adds or restores LEFT and sets preTAG. hideAndShow then uses preTAG to
 * hide the old fragment and show the new one in one transaction. While the activity lives, a
 * registered receiver listens for MESSAGE_RECEIVED_ACTION and, on each broadcast, refreshes the
 * LEFT fragment and posts HomeFragment.class on RxBus. isForeground is a static flag that other
 * code can read to tell whether this screen is resumed.
 */
package ym.teacher.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.ui.fragment.HomeFragment;
import ym.teacher.ui.fragment.StudentInfoFragment;
import ym.teacher.ui.fragment.StudentViewFragment;

public class InfoActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.tab)
    TabLayout tab;
    /**
     * Fragment tags, which also key the lookups in hideAndShow and in the receiver.
     */
    private static final String LEFT = "info";
    private static final String RIGHT = "feed_back";
    /**
     * Tag of the fragment now shown; hideAndShow compares against it, so it must be set before the
     * first tab event.
     */
    private String preTAG;

    // for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so it reflects the last instance to pass through onResume or onPause, and it is true
     * only between those two calls.
     */
    public static boolean isForeground = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_view);
        ButterKnife.bind(this);
        registerMessageReceiver();
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("提示");
    }

    @Override
    protected void initVariable() {
        tab.setTabMode(TabLayout.MODE_FIXED);
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        // The LEFT fragment is added up front because hideAndShow hides whatever preTAG names; it
        // must exist before the first tab switch. A restored screen has its fragments back, and its
        // tabs start on the first again: LEFT is shown, RIGHT hidden.
        Fragment left=manager.findFragmentByTag(LEFT), right=manager.findFragmentByTag(RIGHT);
        if (left==null) transaction.add(R.id.fl_content, StudentInfoFragment.newInstance("", ""),LEFT);
        else transaction.show(left);
        if (right!=null) transaction.hide(right);
        transaction.commit();
        preTAG=LEFT;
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
        String[] strings=new String[]{"学生信息","课后反馈"};
        // Each tab inflates item_student_info and gets its label, and the last tab hides its
        // divider image so no line trails after it.
        for (int i = 0; i < strings.length; i++) {
            TabLayout.Tab tabAt=tab.newTab();
            tabAt.setCustomView(R.layout.item_student_info);
            TextView tv= (TextView) tabAt.getCustomView().findViewById(R.id.textView);
            tv.setText(strings[i]);
            if (i==strings.length-1){
                ImageView line= (ImageView) tabAt.getCustomView().findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }
            tab.addTab(tabAt);
        }

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                // Position 0 maps to LEFT, and every other position maps to RIGHT.
                hideAndShow(position==0?LEFT:RIGHT);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void hideAndShow(String tag) {
        // Selecting the tab that is already shown does nothing.
        if (!preTAG.equals(tag)){
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment=manager.findFragmentByTag(tag);
            if (fragment==null){
                // A missing fragment is always created as a StudentViewFragment, whatever the tag.
                transaction.add(R.id.fl_content, StudentViewFragment.newInstance("", ""),tag);
            }else {
                transaction.show(fragment);
            }
            Fragment fragmentByTag = manager.findFragmentByTag(preTAG);
            // The hide and the show are committed together, so the swap applies as one step.
            transaction.hide(fragmentByTag);
            transaction.commit();
            preTAG=tag;
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // A high priority only changes this receiver's place among the receivers of an ordered
        // broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregisters the receiver added in initView, so the registration does not outlive the
        // destroyed activity.
        unregisterReceiver(mMessageReceiver);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!TextUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                // The fragment is looked up by tag when the broadcast arrives rather than held, so
                // the current LEFT instance is refreshed, and nothing happens if it is absent.
                StudentInfoFragment fragmentByTag = (StudentInfoFragment) getSupportFragmentManager()
                        .findFragmentByTag(LEFT);
                if (fragmentByTag!=null){
                    fragmentByTag.refresh();
                }
                //通过RxBus通知HomeFragment
                RxBus.getDefault().post(HomeFragment.class);
            }
        }
    }
}
