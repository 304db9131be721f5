/*
 * Connects an ImageAndTXTHolder's fields to the views of an inflated row. bind looks up each id in
 * source through the finder, casts the view to the field's type and stores it, and unbind clears
 * the same fields. The parent binder handles mItem first in both directions.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class LifeAdapter$ImageAndTXTHolder$$ViewBinder<T extends LifeAdapter.ImageAndTXTHolder> extends LifeAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Runs the parent first so mItem is set before this row's own fields.
    super.bind(finder, target, source);
    View view;
    // Each lookup is required, so the image row layout must carry all five ids or binding fails.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.rcy_image, "field 'rcy_image'");
    target.rcy_image = finder.castView(view, R.id.rcy_image, "field 'rcy_image'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.date = null;
    target.rcy_image = null;
    target.delete = null;
    target.time = null;
    target.title = null;
  }
}
