/*
 * Connects the fragment's recycler view and submit label to its layout: bind looks up each
 * required id in the source view and casts it into the matching field, and unbind sets both fields
 * back to null so the fragment no longer holds those views.
 */
package ym.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class CourseTimeFragment$$ViewBinder<T extends CourseTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy_course, "field 'mRcyCourse'");
    target.mRcyCourse = finder.castView(view, R.id.rcy_course, "field 'mRcyCourse'");
    view = finder.findRequiredView(source, R.id.subbmit, "field 'subbmit'");
    target.subbmit = finder.castView(view, R.id.subbmit, "field 'subbmit'");
  }

  @Override public void unbind(T target) {
    target.mRcyCourse = null;
    target.subbmit = null;
  }
}
