/*
 * Fills StudentInfoFragment's four view fields from its inflated layout by resource id, and clears
 * them again on unbind. Each lookup is required, so a layout that lacks any of these ids makes
 * bind fail with the quoted field description rather than leave a field null.
 */
package ym.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;

public class StudentInfoFragment$$ViewBinder<T extends StudentInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy_student, "field 'mRcyStudent'");
    target.mRcyStudent = finder.castView(view, R.id.rcy_student, "field 'mRcyStudent'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    target.rl_error = finder.castView(view, R.id.rl_error, "field 'rl_error'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the fragment's references to the views of the layout being
    // released.
    target.mRcyStudent = null;
    target.rl_error = null;
    target.tv_retry = null;
    target.refresh = null;
  }
}
