/*
 * Looks up each view of the confirm-reschedule screen by resource id and stores it in the matching
 * field of the activity, then clears those fields again on unbind. bind needs the activity's
 * layout to be set first so the ids can resolve, and unbind is the reverse step that drops every
 * view reference the activity holds.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class ChangeClassEnsureActivity$$ViewBinder<T extends ChangeClassEnsureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with an error quoting the field
   * description if the id is missing from the source. castView then converts the view to the
   * field's declared type, so a changed id or widget type in the layout shows up here at bind time
   * rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tv_yuan'");
    target.tv_yuan = finder.castView(view, R.id.tv_yuan, "field 'tv_yuan'");
    view = finder.findRequiredView(source, R.id.tv_xian, "field 'tv_xian'");
    target.tv_xian = finder.castView(view, R.id.tv_xian, "field 'tv_xian'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
    target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edt_content'");
    target.edt_content = finder.castView(view, R.id.edt_content, "field 'edt_content'");
  }

  /**
   * Sets to null the same thirteen fields that bind fills, so the activity keeps no view
   * references after unbinding; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mClasz = null;
    target.mPhone = null;
    target.mName = null;
    target.mRcyDate = null;
    target.mTvDate = null;
    target.tv_yuan = null;
    target.tv_xian = null;
    target.tv_class = null;
    target.tv_phone = null;
    target.tv_name = null;
    target.edt_content = null;
  }
}
