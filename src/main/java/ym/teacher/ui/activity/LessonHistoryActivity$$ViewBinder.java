/*
 * Connects LessonHistoryActivity's three annotated view fields to views in its layout and clears
 * them again. The activity reaches both steps through its ButterKnife.bind and ButterKnife.unbind
 * calls.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

@SuppressWarnings("ALL")
public class LessonHistoryActivity$$ViewBinder<T extends LessonHistoryActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout without the id fails at bind time with the quoted field
    // name in the message. castView then gives the view its field's type.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_list, "field 'mRcyList'");
    target.mRcyList = finder.castView(view, R.id.rcy_list, "field 'mRcyList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRcyList = null;
  }
}
