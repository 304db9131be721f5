/*
 * Binds the six views GoodinstrumentsActivity uses through ButterKnife: the back button, title,
 * selected-items list, tab strip, page container and right-hand header text are each looked up by
 * ID and stored in the activity's fields, and unbind nulls them again.
 */
package ym.teacher.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class GoodinstrumentsActivity$$ViewBinder<T extends ym.teacher.ui.activity.GoodinstrumentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these IDs makes bind fail with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_select, "field 'mRcySelect'");
    target.mRcySelect = finder.castView(view, R.id.rcy_select, "field 'mRcySelect'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    // R.id.content is bound as the ViewPager whose pages the activity builds from the course
    // categories.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'mTvHeadRight'");
    target.mTvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'mTvHeadRight'");
  }

  /**
   * Runs from ButterKnife.unbind in the activity's onDestroy and clears all six fields.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRcySelect = null;
    target.mTab = null;
    target.mContent = null;
    target.mTvHeadRight = null;
  }
}
