/*
 * Hosts five bottom tabs, each a fragment shown in fl_content under a fixed tag. A fresh start
 * adds only the home fragment. Later tab changes in rg_bottom go through hideAndShow, which
 * creates a tab's fragment the first time and otherwise shows the existing one, hiding the
 * previous tab named by preTAG. preTAG is saved with the instance state so a restored screen knows
 * which tab is showing. Any Boolean posted on RxBus closes the screen, and back must be pressed
 * twice within two seconds to leave.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import rx.Subscription;
import rx.functions.Action1;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.ui.fragment.HomeFragment;
import ym.teacher.ui.fragment.LifeFragment;
import ym.teacher.ui.fragment.ListFragment;
import ym.teacher.ui.fragment.MineFragment;
import ym.teacher.ui.fragment.StudentFragment;

public class MainActivity extends BaseActivity {

    /**
     * Milliseconds allowed between the two back presses that exit.
     */
    private static final int TIME_INTERVAL = 2000;

    @Bind(R.id.rg_bottom)
    RadioGroup rg_bottom;

    /**
     * Kept so that onDestroy can unsubscribe from RxBus.
     */
    private Subscription rxSubscription;

    /**
     * Tags under which the fragment manager stores each tab's fragment; hideAndShow and
     * returnFragment match on these.
     */
    private static final String HOME = "home";
    private static final String STUDENT = "student";
    private static final String LIST = "list";
    private static final String LIFE = "life";
    private static final String MINE = "mine";

    private long mBackPressedTime;

    private HomeFragment homeFragment;
    private StudentFragment studentFragment;
    private ListFragment listFragment;
    private LifeFragment lifeFragment;
    private MineFragment mineFragment;

    /**
     * Tag of the tab now shown. It must be set before hideAndShow runs, either by addFirst or from
     * the saved state, because hideAndShow calls equals on it.
     */
    private String preTAG;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
        // Checks the first radio button so the home tab starts out selected.
        rg_bottom.check(rg_bottom.getChildAt(0).getId());
    }

    private void init() {
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void initVariable() {
        // The posted value is ignored: any Boolean event finishes this activity.
        rxSubscription = RxBus.getDefault()
                .toObserverable(Boolean.class)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        finish();
                    }
                });
    }

    @Override
    protected void setListener() {
        rg_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.home:
                        hideAndShow(HOME);
                        break;
                    case R.id.student:
                        hideAndShow(STUDENT);
                        break;
                    case R.id.list:
                        hideAndShow(LIST);
                        break;
                    case R.id.life:
                        hideAndShow(LIFE);
                        break;
                    case R.id.mine:
                        hideAndShow(MINE);
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            addFirst();
        } else {
            // The tabs' fragments come back by themselves; the one shown is named in the saved state.
            preTAG = savedInstanceState.getString("preTAG");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("preTAG", preTAG);
    }

    /**
     * Selecting the tab already shown does nothing. Going from home to list for the first time,
     * for example, adds a ListFragment under "list", hides the home fragment and sets preTAG to
     * "list". Hidden fragments stay in the manager, so going back to home only shows it again.
     */
    private void hideAndShow(String tag) {
        if (preTAG.equals(tag)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transation = fm.beginTransaction();
        Fragment show = fm.findFragmentByTag(tag);
        if (show == null) {
            Fragment fragment = returnFragment(tag);
            transation.add(R.id.fl_content, fragment, tag);
        } else {
            transation.show(show);
        }
        Fragment hide = fm.findFragmentByTag(preTAG);
        transation.hide(hide);
        transation.commit();
        preTAG = tag;
    }

    /**
     * Any tag not matched above falls to the last branch and yields a MineFragment. The field for
     * the chosen tab is set to the new instance.
     */
    private Fragment returnFragment(String tag) {
        Fragment fragment = null;
        if (tag.equals(HOME)) {
            homeFragment = HomeFragment.newInstance(0, "");
            fragment = homeFragment;
        } else if (tag.equals(LIST)) {
            listFragment = ListFragment.newInstance(0, "");
            fragment = listFragment;
        } else if (tag.equals(LIFE)) {
            lifeFragment = LifeFragment.newInstance(0, "");
            fragment = lifeFragment;
        } else if (tag.equals(STUDENT)) {
            studentFragment = StudentFragment.newInstance(0, "");
            fragment = studentFragment;
        } else {
            mineFragment = MineFragment.newInstance(0, "");
            fragment = mineFragment;
        }
        return fragment;
    }

    private void addFirst() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transation = fm.beginTransaction();
        transation.add(R.id.fl_content, HomeFragment.newInstance(0, ""), HOME);
        transation.commit();
        preTAG = HOME;
    }

    @Override
    public void onBackPressed() {
        // mBackPressedTime starts at 0, so the first press always shows the snackbar. Suppose a
        // press at 10000 ms records that time. A second press at 11500 ms exits, because 10000 +
        // 2000 > 11500, while one at 12500 ms only shows the snackbar again.
        if (mBackPressedTime + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Snackbar.make(rg_bottom, "再按一次退出", Snackbar.LENGTH_LONG).show();
            mBackPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription made in initVariable.
        rxSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }
}
