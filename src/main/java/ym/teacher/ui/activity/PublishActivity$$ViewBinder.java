/*
 * Connects PublishActivity to its layout: bind looks up each view by id and stores it in the
 * matching package-visible field, and unbind clears those fields again. The field description
 * strings only appear in error messages.
 */
package ym.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so ButterKnife throws if the id is missing from source or the view is
   * not of the field's type. The error names the field through the description string, which makes
   * a layout mismatch fail at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'mTvHeadRight'");
    target.mTvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'mTvHeadRight'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'");
    target.mEdtContent = finder.castView(view, R.id.edt_content, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.rcy_publish, "field 'mRcyPublish'");
    target.mRcyPublish = finder.castView(view, R.id.rcy_publish, "field 'mRcyPublish'");
    view = finder.findRequiredView(source, R.id.rg_top, "field 'rg_top'");
    target.rg_top = finder.castView(view, R.id.rg_top, "field 'rg_top'");
  }

  /**
   * Setting every field to null drops the activity's references to the view tree. This is the pair
   * of ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mTvHeadRight = null;
    target.mEdtContent = null;
    target.mTvHint = null;
    target.tv_time = null;
    target.tv_name = null;
    target.phone = null;
    target.mRcyPublish = null;
    target.rg_top = null;
  }
}
