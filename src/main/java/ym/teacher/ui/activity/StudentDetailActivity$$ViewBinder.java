/*
 * Looks up each of the six views StudentDetailActivity needs in source by its resource id and
 * stores it, cast to the field's type, in the matching target field. ButterKnife.bind on the
 * activity drives bind, and ButterKnife.unbind drives unbind, which clears the same six fields.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class StudentDetailActivity$$ViewBinder<T extends StudentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout has no view
    // with this id, so a renamed or removed id shows up at bind time rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'mRcyContent'");
    target.mRcyContent = finder.castView(view, R.id.rcy_content, "field 'mRcyContent'");
    view = finder.findRequiredView(source, R.id.rl_record, "field 'mRlRecord'");
    target.mRlRecord = finder.castView(view, R.id.rl_record, "field 'mRlRecord'");
    view = finder.findRequiredView(source, R.id.rl_report, "field 'mRlReport'");
    target.mRlReport = finder.castView(view, R.id.rl_report, "field 'mRlReport'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
  }

  @Override
  public void unbind(T target) {
    target.mRcyContent = null;
    target.mRlRecord = null;
    target.mRlReport = null;
    target.mBack = null;
    target.mIcon = null;
    target.mName = null;
  }
}
