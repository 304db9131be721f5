/*
 * Connects the layout views of the log-editing screen to the fields of PublishEditActivity, and
 * later releases them. ButterKnife.bind on that activity leads into bind, which looks up each of
 * the ten views by resource id in the given source and stores it, cast to the field's type, in the
 * target. ButterKnife.unbind in onDestroy leads into unbind, which clears the same fields. Any
 * view field added to or removed from the activity has to be handled in both methods.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class PublishEditActivity$$ViewBinder<T extends ym.teacher.ui.activity.PublishEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout must contain all ten ids. A missing id makes the finder
   * fail with the quoted field description in its message, and the same description names the
   * field if the found view cannot be cast.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, final Object source) {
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
   * Nulls exactly the fields bind assigned, so the activity holds no references to its views after
   * destruction.
   */
  @Override
  public void unbind(T target) {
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
