/*
 * Binds LessonRecordActivity's back button, title, list and error panel to their layout views, and
 * sets them back to null on unbind. The activity triggers both through ButterKnife.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

@SuppressWarnings("ALL")
public class LessonRecordActivity$$ViewBinder<T extends LessonRecordActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every id is required: a missing view stops binding with a message naming the field, and each
    // view found is cast to its field's type.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_list, "field 'mRcyList'");
    target.mRcyList = finder.castView(view, R.id.rcy_list, "field 'mRcyList'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    target.rl_error = finder.castView(view, R.id.rl_error, "field 'rl_error'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the activity holding no views after it is destroyed.
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRcyList = null;
    target.rl_error = null;
  }
}
