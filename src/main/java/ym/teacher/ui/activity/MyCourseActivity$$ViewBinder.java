/*
 * Binds MyCourseActivity's back button, title and content container to their views by id in bind,
 * casting each to its field type and failing on any missing one. unbind sets all three back to
 * null.
 */
package ym.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MyCourseActivity$$ViewBinder<T extends ym.teacher.ui.activity.MyCourseActivity> extends Object  implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ym.teacher.R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, ym.teacher.R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, ym.teacher.R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, ym.teacher.R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, ym.teacher.R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, ym.teacher.R.id.fl_content, "field 'mFlContent'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mFlContent = null;
  }
}
