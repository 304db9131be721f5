/*
 * Binds and clears the mItem field that every LifeAdapter row holder inherits; the binder for each
 * row kind extends this one and reaches it through super.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ym.teacher.R;

public class LifeAdapter$LifeViewHolder$$ViewBinder<T extends LifeAdapter.LifeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.rl_item, "field 'mItem'");
  }

  @Override
  public void unbind(T target) {
    target.mItem = null;
  }
}
