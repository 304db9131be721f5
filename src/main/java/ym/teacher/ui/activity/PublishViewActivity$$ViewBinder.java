/*
 * Connects the layout views of the lesson feedback detail screen to the fields of
 * PublishViewActivity and releases them again. bind looks up all ten views by id in the source,
 * including the two RecyclerViews for photos and replies, and stores each one cast to its field's
 * type. unbind, reached through ButterKnife.unbind in onDestroy, clears the same fields.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class PublishViewActivity$$ViewBinder<T extends ym.teacher.ui.activity.PublishViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of these ids fails binding with the quoted
   * field description in the message.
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
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.rcy_publish, "field 'mRcyPublish'");
    target.mRcyPublish = finder.castView(view, R.id.rcy_publish, "field 'mRcyPublish'");
    view = finder.findRequiredView(source, R.id.rcy_list, "field 'rcy_list'");
    target.rcy_list = finder.castView(view, R.id.rcy_list, "field 'rcy_list'");
  }

  /**
   * Clears exactly the fields bind assigned, leaving the activity with no references to its views.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mTvHeadRight = null;
    target.mTvHint = null;
    target.tv_time = null;
    target.tv_name = null;
    target.phone = null;
    target.type = null;
    target.mRcyPublish = null;
    target.rcy_list = null;
  }
}
