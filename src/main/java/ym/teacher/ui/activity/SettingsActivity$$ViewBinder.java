/*
 * Connects SettingsActivity's six view fields for ButterKnife: the header back button and title,
 * the three setting rows and the logout label. bind looks each id up in source and casts it,
 * failing with the quoted field name when a view is missing or has a different type.
 */
package ym.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = (TextView) finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rl_change_pwd, "field 'mRlChangePwd'");
    target.mRlChangePwd = (RelativeLayout) finder.castView(view, R.id.rl_change_pwd, "field 'mRlChangePwd'");
    view = finder.findRequiredView(source, R.id.rl_record, "field 'mRlRecord'");
    target.mRlRecord = (RelativeLayout) finder.castView(view, R.id.rl_record, "field 'mRlRecord'");
    view = finder.findRequiredView(source, R.id.rl_help, "field 'mRlHelp'");
    target.mRlHelp = (RelativeLayout) finder.castView(view, R.id.rl_help, "field 'mRlHelp'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout'");
    target.mTvLogout = (TextView) finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
  }

  /**
   * Nulls the same six fields that bind set, so the activity stops holding its views; a later bind
   * fills them again.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRlChangePwd = null;
    target.mRlRecord = null;
    target.mRlHelp = null;
    target.mTvLogout = null;
  }
}
