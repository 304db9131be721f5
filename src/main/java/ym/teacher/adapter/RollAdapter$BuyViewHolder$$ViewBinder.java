/*
 * Connects a BuyViewHolder to the views of its row layout and releases them. bind calls the
 * LifeViewHolder binder first, which sets mItem from rl_item. It then resolves eleven more ids in
 * the order listed and casts each view to its field's type. unbind clears mItem through the base
 * call and then nulls the eleven fields, so a detached holder keeps no reference to its views.
 */
package ym.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class RollAdapter$BuyViewHolder$$ViewBinder<T extends RollAdapter.BuyViewHolder> extends RollAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, and a missing id fails with the quoted field text. item_roll_buy,
    // which onCreateViewHolder also inflates for any view type without its own branch, must carry
    // every id below.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view = finder.findRequiredView(source, R.id.kemu_info, "field 'kemu_info'");
    target.kemu_info = finder.castView(view, R.id.kemu_info, "field 'kemu_info'");
    view = finder.findRequiredView(source, R.id.mengdian_info, "field 'mengdian_info'");
    target.mengdian_info = finder.castView(view, R.id.mengdian_info, "field 'mengdian_info'");
    view = finder.findRequiredView(source, R.id.mengdian_info_add, "field 'mengdian_info_add'");
    target.mengdian_info_add = finder.castView(view, R.id.mengdian_info_add, "field 'mengdian_info_add'");
    view = finder.findRequiredView(source, R.id.clasz_name, "field 'clasz_name'");
    target.clasz_name = finder.castView(view, R.id.clasz_name, "field 'clasz_name'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
    target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
    target.teacher_name = finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Fields are nulled after super.unbind, so any use of the holder after unbind sees null views.
    target.date = null;
    target.time = null;
    target.type = null;
    target.title = null;
    target.person = null;
    target.kemu_info = null;
    target.mengdian_info = null;
    target.mengdian_info_add = null;
    target.clasz_name = null;
    target.start_time = null;
    target.teacher_name = null;
  }
}
