/*
 * Connects MyCourseFragment's six view fields to views found by id in the source. bind looks up
 * each required view and casts it to its field's type. unbind sets the same six fields back to
 * null, so the fragment keeps no views once its layout is gone.
 */
package ym.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class MyCourseFragment$$ViewBinder<T extends ym.teacher.ui.fragment.MyCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only to describe the field when the id cannot be found or the
    // view cannot be cast.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.rcy_date, "field 'mRcyDate'");
    target.mRcyDate = finder.castView(view, R.id.rcy_date, "field 'mRcyDate'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rl_time'");
    target.rl_time = finder.castView(view, R.id.rl_time, "field 'rl_time'");
  }

  @Override
  public void unbind(T target) {
    target.mIvLeft = null;
    target.mTvDate = null;
    target.mIvRight = null;
    target.mRcyDate = null;
    target.rl_top = null;
    target.rl_time = null;
  }
}
