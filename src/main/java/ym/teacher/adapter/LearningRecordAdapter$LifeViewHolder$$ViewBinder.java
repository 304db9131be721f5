/*
 * Looks up the required rl_item view, stores it in mItem and drops that reference on unbind; the
 * header and feedback-card binders extend this one and call it first.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ym.teacher.R;

public class LearningRecordAdapter$LifeViewHolder$$ViewBinder<T extends LearningRecordAdapter.LifeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.rl_item, "field 'mItem'");
  }

  @Override public void unbind(T target) {
    target.mItem = null;
  }
}
