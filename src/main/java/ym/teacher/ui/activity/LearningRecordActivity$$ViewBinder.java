/*
 * Fills six view fields of a LearningRecordActivity from source by id: the header views, the
 * record list, the refresh layout, and the error panel with its retry text. Every lookup is
 * required and labelled with its field name for the failure message.
 */
package ym.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import ym.teacher.R;

public class LearningRecordActivity$$ViewBinder<T extends LearningRecordActivity> implements ViewBinder<T> {
  /**
   * Each id is looked up and then cast to its field's type, so a view of the wrong type fails at
   * castView rather than later in the activity.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_learning, "field 'mRcyLearning'");
    target.mRcyLearning = finder.castView(view, R.id.rcy_learning, "field 'mRcyLearning'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    target.rl_error = finder.castView(view, R.id.rl_error, "field 'rl_error'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
  }

  /**
   * Clears all six references once the activity is torn down.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRcyLearning = null;
    target.refresh = null;
    target.rl_error = null;
    target.tv_retry = null;
  }
}
