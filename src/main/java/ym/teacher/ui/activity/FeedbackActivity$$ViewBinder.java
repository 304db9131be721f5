/*
 * Connects FeedbackActivity's five views through ButterKnife: bind looks up the back button,
 * title, text input, hint label and commit button by ID and stores each in its field, and unbind
 * sets all five back to null.
 */
package ym.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class FeedbackActivity$$ViewBinder<T extends ym.teacher.ui.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the bound layout must contain every one of these IDs or binding
    // fails with that field's description.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'");
    target.mEdtContent = finder.castView(view, R.id.edt_content, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.commit, "field 'mCommit'");
    target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy, after which the views are no
   * longer reachable from the activity.
   */
  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mEdtContent = null;
    target.mTvHint = null;
    target.mCommit = null;
  }
}
