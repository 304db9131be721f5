/*
 * A three-page first-run guide built on BaseActivity's hooks. initView binds the pager and the
 * commit button. setListener shows the button only on the last page and makes it end the guide.
 * processLogic installs a pager adapter that creates a centred, white TextView for each entry of
 * PAGES.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.utils.PrefUtil;

/**
 * First-run pages. The button on the last page marks the guide as seen and goes to login.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Holds one string per page. Its length sets both the page count and which page counts as the
     * last.
     */
    private static final String[] PAGES = {"课程表一目了然", "学生动态及时掌握", "课后反馈随手记录"};

    private ViewPager mViewPager;
    private TextView mTvCommit;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        mViewPager = getViewById(R.id.viewPager);
        mTvCommit = getViewById(R.id.tv_commit);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, the button shows only at position 2. onPageSelected does not
                // fire for the initial page, so the button's starting visibility comes from the
                // layout.
                mTvCommit.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the first-run flag before opening login. finish then removes the guide
                // from the back stack.
                PrefUtil.setIsFirst(false);
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextColor(Color.WHITE);
                page.setTextSize(24);
                page.setText(PAGES[position]);
                // The page must be added to the container here; a view that is returned without
                // being added never appears.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, since the key object is that
                // view.
                container.removeView((View) object);
            }
        });
    }
}
