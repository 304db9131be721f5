/*
 * Attaches a QingjiaViewHolder to the six text views of item_roll_bingjia and detaches them. bind
 * first runs the LifeViewHolder binder for mItem, then finds each id and casts it to the field
 * type. unbind clears mItem through the base call and sets the six fields to null.
 */
package ym.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class RollAdapter$QingjiaViewHolder$$ViewBinder<T extends RollAdapter.QingjiaViewHolder> extends RollAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView fail with the quoted field text, so the layout must
    // define all six ids.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.date = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.person = null;
    target.type = null;
  }
}
