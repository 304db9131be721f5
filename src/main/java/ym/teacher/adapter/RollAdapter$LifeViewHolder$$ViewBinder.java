/*
 * Binds the shared mItem field from R.id.rl_item for every row holder; each subclass binder calls
 * this bind and unbind before handling its own fields.
 */
package ym.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class RollAdapter$LifeViewHolder$$ViewBinder<T extends RollAdapter.LifeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.rl_item, "field 'mItem'");
  }

  @Override public void unbind(T target) {
    target.mItem = null;
  }
}
