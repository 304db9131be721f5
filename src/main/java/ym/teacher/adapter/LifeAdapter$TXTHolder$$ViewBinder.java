/*
 * Fills a TXTHolder's date, time, content and delete fields from the row view by id, after the
 * parent binder sets mItem. unbind nulls the same fields so the holder no longer points at its
 * views.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class LifeAdapter$TXTHolder$$ViewBinder<T extends LifeAdapter.TXTHolder> extends LifeAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Each lookup is required, so a layout lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.date = null;
    target.time = null;
    target.content = null;
    target.delete = null;
  }
}
