/*
 * Finds the back button, title, list and refresh layout of StudentViewActivity in source by
 * resource id and stores each one, cast to the field's type, in the target. unbind nulls the same
 * four fields so the activity no longer holds its views.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;

public class StudentViewActivity$$ViewBinder<T extends StudentViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_student_view, "field 'mRcyStudentView'");
    target.mRcyStudentView = finder.castView(view, R.id.rcy_student_view, "field 'mRcyStudentView'");
    // This field has no m prefix, so the quoted description reads 'refresh' in any missing-view
    // error.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRcyStudentView = null;
    target.refresh = null;
  }
}
