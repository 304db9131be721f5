/*
 * Hosts nine pages in a ViewPager under a toolbar with a navigation drawer. Choosing a drawer item
 * closes the drawer, copies the item's title to the action bar and jumps straight to that item's
 * page, remembering its number in index. Each page is a new SwipeFragment, and a fragment reports
 * back through onFragmentInteraction, which shows the remembered index. processLogic needs the
 * views that initView looks up, and the back key closes an open drawer before leaving.
 */
package ym.teacher.demos.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.demos.fragment.SwipeFragment;

public class SwipeActivityDemo extends BaseActivity implements SwipeFragment.OnFragmentInteractionListener {
    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    private NavigationView mNavigationView;
    private ActionBarDrawerToggle mDrawerToggle;
    private ViewPager mViewPager;
    /**
     * Page number set by the last drawer choice; it is 0 before any choice.
     */
    private int index;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swipe);
        mDrawerLayout = getViewById(R.id.drawerLayout);
        mNavigationView = getViewById(R.id.navigationView);
        mToolbar = getViewById(R.id.toolbar);
        mViewPager = getViewById(R.id.viewPager);
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void setListener() {
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                hideDrawer();
                setTitle(item.getTitle());
                // The nine menu ids map one to one onto pages 0 to 8, all within the adapter's
                // nine entries. An id not listed only closes the drawer and sets the title.
                switch (item.getItemId()) {
                    case R.id.navigation_main_normalview:
                        setVpAndIndex(7);
                        break;
                    case R.id.navigation_main_normallistview:
                        setVpAndIndex(1);
                        break;
                    case R.id.navigation_main_gridview:
                        setVpAndIndex(0);
                        break;
                    case R.id.navigation_main_normalrecyclerview:
                        setVpAndIndex(2);
                        break;
                    case R.id.navigation_main_scrollview:
                        setVpAndIndex(6);
                        break;
                    case R.id.navigation_main_webview:
                        setVpAndIndex(8);
                        break;
                    case R.id.navigation_main_staggeredgridlayoutmanager:
                        setVpAndIndex(5);
                        break;
                    case R.id.navigation_main_swiperecyclerview:
                        setVpAndIndex(4);
                        break;
                    case R.id.navigation_main_swipelistview:
                        setVpAndIndex(3);
                        break;
                }
                // Returning true shows the tapped item as the selected one in the drawer.
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        setTitle("gridview_demo");
        setUpNavDrawer();
        setUpViewPager();
    }

    private void setVpAndIndex(int num) {
        // Passing false switches pages without the scroll animation, so the pager lands directly
        // on a page even when it is several pages away.
        mViewPager.setCurrentItem(num, false);
        index = num;
    }

    private void setUpNavDrawer() {
        // Both accessibility descriptions, for open and for close, use the app name. The toggle
        // also puts the drawer icon on the toolbar.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Sets the icon to match the drawer's current open state; it runs after the toggle is
        // registered as the drawer's listener.
        mDrawerToggle.syncState();
    }

    private void setUpViewPager() {
        mViewPager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager(), this));
    }


    private void hideDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            hideDrawer();
        } else {
            super.onBackPressed();
        }
    }

    private static class ContentViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Every position holds the same class, so all nine pages are alike; the array's length
         * sets the page count.
         */
        private Class[] mFragments = new Class[]{
                SwipeFragment.class,
                SwipeFragment.class,
                SwipeFragment.class,
                SwipeFragment.class,
                SwipeFragment.class,
                SwipeFragment.class,
                SwipeFragment.class,
                SwipeFragment.class,
                SwipeFragment.class,
        };
        private Context mContext;

        public ContentViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from the class name with no arguments, so nothing passed here
            // tells the pages apart.
            return Fragment.instantiate(mContext, mFragments[position].getName());
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }


    @Override
    public void onFragmentInteraction(int num) {
        // The shown index is the last drawer choice, which may differ from the pager's current page.
        Snackbar.make(mToolbar,"index:"+index,Snackbar.LENGTH_SHORT).show();
    }
}
