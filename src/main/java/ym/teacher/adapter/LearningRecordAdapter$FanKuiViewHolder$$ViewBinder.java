/*
 * Fills the feedback-card holder's eight view fields from its item layout after the parent binder
 * has filled the shared mItem field, and clears them all again on unbind. Each field is looked up
 * by id as a required view and cast to the field's type, so a layout lacking any of these ids
 * fails at bind time instead of leaving a null field.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class LearningRecordAdapter$FanKuiViewHolder$$ViewBinder<T extends LearningRecordAdapter.FanKuiViewHolder> extends LearningRecordAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so mItem is set by the LifeViewHolder binder before the card's own fields; the
    // adapter animates that field.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.ctime, "field 'ctime'");
    target.ctime = finder.castView(view, R.id.ctime, "field 'ctime'");
    view = finder.findRequiredView(source, R.id.rcy_image, "field 'rcy_image'");
    target.rcy_image = finder.castView(view, R.id.rcy_image, "field 'rcy_image'");
    view = finder.findRequiredView(source, R.id.rcy_list, "field 'rcy_list'");
    target.rcy_list = finder.castView(view, R.id.rcy_list, "field 'rcy_list'");
  }

  @Override public void unbind(T target) {
    // Clears the parent's field as well, so no view reference stays on the holder after unbinding.
    super.unbind(target);

    target.date = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.type = null;
    target.ctime = null;
    target.rcy_image = null;
    target.rcy_list = null;
  }
}
