/*
 * Wires the three views that ClassStudentViewActivity reads through ButterKnife: bind fills its
 * back button, title and student list fields from the layout, and unbind clears them again.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class ClassStudentViewActivity$$ViewBinder<T extends ym.teacher.ui.activity.ClassStudentViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the ID is absent, so the layout
    // must contain each of these three views.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_student_view, "field 'mRcyStudentView'");
    target.mRcyStudentView = finder.castView(view, R.id.rcy_student_view, "field 'mRcyStudentView'");
  }

  /**
   * Runs from ButterKnife.unbind in the activity's onDestroy, after which the activity holds no
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRcyStudentView = null;
  }
}
