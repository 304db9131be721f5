/*
 * Fills StudentViewFragment's four view fields from its inflated layout by resource id, and clears
 * them on unbind. Every lookup is required, so a layout missing any of these ids makes bind fail
 * with the quoted field description instead of leaving a null field behind.
 */
package ym.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;

public class StudentViewFragment$$ViewBinder<T extends StudentViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy_student_view, "field 'mRcyStudentView'");
    target.mRcyStudentView = finder.castView(view, R.id.rcy_student_view, "field 'mRcyStudentView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    target.rl_error = finder.castView(view, R.id.rl_error, "field 'rl_error'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the fragment's hold on the views of the layout being let go.
    target.mRcyStudentView = null;
    target.refresh = null;
    target.rl_error = null;
    target.tv_retry = null;
  }
}
