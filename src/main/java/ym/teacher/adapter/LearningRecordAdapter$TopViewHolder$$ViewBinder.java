/*
 * Binds the header row: after the parent binder sets mItem, the required tv_year view is cast to
 * TextView and stored, and unbind clears both fields in the same parent-first order.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class LearningRecordAdapter$TopViewHolder$$ViewBinder<T extends LearningRecordAdapter.TopViewHolder> extends LearningRecordAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tv_year'");
    target.tv_year = finder.castView(view, R.id.tv_year, "field 'tv_year'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tv_year = null;
  }
}
