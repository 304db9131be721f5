/*
 * Shows the pictures listed in the "path" extra full screen, one per ViewPager page, and opens at
 * the "index" extra. initView binds the pager, initVariable fills paths, and processLogic builds
 * an adapter that reads paths, so initVariable has to run before the pager asks for pages. Each
 * page is a new ImageView that Glide loads and a tap closes.
 */
package ym.teacher.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;

/**
 * Full-screen pictures: extra "path" holds the image URLs or file paths, "index" the one shown
 * first. Swipe to page, tap to close.
 */
public class PhotoActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ArrayList<String> paths;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        mViewPager = getViewById(R.id.viewPager);
    }

    @Override
    protected void initVariable() {
        // A missing extra becomes an empty list, so getCount returns 0 instead of throwing.
        paths = getIntent().getStringArrayListExtra("path");
        if (paths == null) {
            paths = new ArrayList<>();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so a page matches its view by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoActivity.this);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // fitCenter scales the whole picture to fit inside the view and keeps its aspect
                // ratio.
                Glide.with(PhotoActivity.this).load(paths.get(position)).fitCenter().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are rebuilt in instantiateItem, so a destroyed one only has to leave the
                // container.
                container.removeView((View) object);
            }
        });
        // false jumps without the scroll animation; ViewPager clamps an index past the end, so
        // index 5 with 3 paths shows the last page.
        mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }
}
