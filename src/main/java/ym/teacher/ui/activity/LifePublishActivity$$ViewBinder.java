/*
 * Wires LifePublishActivity's six annotated fields to views in its layout: the header back button,
 * title and right-hand action, the text box, its hint and the picture grid. It nulls them all when
 * unbound. Both steps are reached through the ButterKnife.bind and ButterKnife.unbind calls the
 * activity makes.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

@SuppressWarnings("ALL")
public class LifePublishActivity$$ViewBinder<T extends LifePublishActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so a layout without one of these ids fails at bind time with the
    // field name in the message. castView gives each view its field's type.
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
    view = finder.findRequiredView(source, R.id.rcy_publish, "field 'mRcyPublish'");
    target.mRcyPublish = finder.castView(view, R.id.rcy_publish, "field 'mRcyPublish'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mTvHeadRight = null;
    target.mEdtContent = null;
    target.mTvHint = null;
    target.mRcyPublish = null;
  }
}
