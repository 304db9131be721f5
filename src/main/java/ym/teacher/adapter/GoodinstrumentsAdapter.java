/*
 * Supplies one GoodinstrumentsFragment page per TeacherCourseBean. The page count is the list
 * size, each page is built from its position and the bean's category_id, and each tab title is the
 * bean's title.
 */
package ym.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import ym.teacher.bean.TeacherCourseBean;
import ym.teacher.ui.fragment.GoodinstrumentsFragment;

/**
 * 好乐器适配器
 */
public class GoodinstrumentsAdapter extends FragmentPagerAdapter {
    private ArrayList<TeacherCourseBean> beans;

    public GoodinstrumentsAdapter(FragmentManager fm, ArrayList<TeacherCourseBean> beans) {
        super(fm);
        this.beans = beans;
    }

    @Override
    public Fragment getItem(int position) {


        // FragmentPagerAdapter calls this only when no fragment exists yet for the position; after
        // that it reuses the one it kept.
        return GoodinstrumentsFragment.newInstance(position, beans.get(position).category_id);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beans.get(position).title;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
