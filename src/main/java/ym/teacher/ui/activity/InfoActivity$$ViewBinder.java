/*
 * Binds InfoActivity's back button, header title and TabLayout fields to the views with matching
 * ids in source. Each lookup is required, so a missing id fails with its field label.
 */
package ym.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ym.teacher.R;

public class InfoActivity$$ViewBinder<T extends InfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
  }

  /**
   * Nulling the fields lets the views go when the activity is torn down.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.tab = null;
  }
}
