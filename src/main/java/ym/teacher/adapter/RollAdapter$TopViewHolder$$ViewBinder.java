/*
 * Binds only tv_year on top of the base mItem binding, for the heading rows RollAdapter shows for
 * entries with no baby_id or an unmatched type; unbind nulls both.
 */
package ym.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class RollAdapter$TopViewHolder$$ViewBinder<T extends RollAdapter.TopViewHolder> extends RollAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
