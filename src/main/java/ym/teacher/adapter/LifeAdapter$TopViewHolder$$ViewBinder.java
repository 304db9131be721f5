/*
 * Sets and clears the tv_year field of the year header row, after the parent binder handles mItem.
 * Both lookups are required, so the header layout must contain rl_item and tv_year.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class LifeAdapter$TopViewHolder$$ViewBinder<T extends LifeAdapter.TopViewHolder> extends LifeAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tv_year'");
    target.tv_year = finder.castView(view, R.id.tv_year, "field 'tv_year'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tv_year = null;
  }
}
