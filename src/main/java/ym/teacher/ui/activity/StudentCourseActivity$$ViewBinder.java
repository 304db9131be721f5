/*
 * Wires StudentCourseActivity's eight view fields to its inflated layout and releases them again.
 * bind looks up each view by resource id through the finder and casts it to the field's declared
 * type, one pair of calls per field. unbind sets the same eight fields back to null, and the
 * activity triggers it from onDestroy.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class StudentCourseActivity$$ViewBinder<T extends ym.teacher.ui.activity.StudentCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted third argument names the field in the error ButterKnife raises when the id is
    // missing from the layout or the view has the wrong type. The single view local is reused for
    // every lookup.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.clasz, "field 'mClasz'");
    target.mClasz = finder.castView(view, R.id.clasz, "field 'mClasz'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.rcy_date, "field 'mRcyDate'");
    target.mRcyDate = finder.castView(view, R.id.rcy_date, "field 'mRcyDate'");
    view = finder.findRequiredView(source, R.id.ensure, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.ensure, "field 'mEnsure'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mClasz = null;
    target.mPhone = null;
    target.mName = null;
    target.mRcyDate = null;
    target.mEnsure = null;
    target.ll_bottom = null;
  }
}
