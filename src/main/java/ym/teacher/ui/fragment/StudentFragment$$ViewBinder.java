/*
 * Connects StudentFragment's seven view fields to views found by id in the source, casting each to
 * its field's type. The fields cover the title, list, refresh layout, tab strip and the normal and
 * empty-state views. unbind nulls the same seven fields, so the two methods must name the same
 * set.
 */
package ym.teacher.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class StudentFragment$$ViewBinder<T extends ym.teacher.ui.fragment.StudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails at this point, with the quoted text naming
    // the field, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_student, "field 'mRcyStudent'");
    target.mRcyStudent = finder.castView(view, R.id.rcy_student, "field 'mRcyStudent'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.rl_normal, "field 'rl_normal'");
    target.rl_normal = finder.castView(view, R.id.rl_normal, "field 'rl_normal'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
  }

  @Override
  public void unbind(T target) {
    // Only the fragment's references are cleared; the views themselves are left as they are.
    target.mTvHeadTitle = null;
    target.mRcyStudent = null;
    target.refresh = null;
    target.rlError = null;
    target.tab = null;
    target.rl_normal = null;
    target.tv_retry = null;
  }
}
