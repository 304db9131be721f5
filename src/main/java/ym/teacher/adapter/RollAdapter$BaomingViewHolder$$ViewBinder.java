/*
 * Fills a BaomingViewHolder's view fields from its row layout and clears them again. bind first
 * lets the LifeViewHolder binder set mItem. It then looks up each view by its resource id and
 * casts it to the field's declared type. unbind runs the base step and nulls the seven fields, so
 * the holder keeps no views.
 */
package ym.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class RollAdapter$BaomingViewHolder$$ViewBinder<T extends RollAdapter.BaomingViewHolder> extends RollAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field text if the layout lacks the id, so
    // item_roll_baoming must define all seven ids.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.date = null;
    target.type = null;
    target.time = null;
    target.title = null;
    target.address = null;
    target.person = null;
    target.image = null;
  }
}
