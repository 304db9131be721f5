/*
 * Binds a FanKuiViewHolder's seven views, including the rcy_image grid, to the item_roll layout
 * and clears them afterwards. The base LifeViewHolder binder runs first to fill mItem, then each
 * id is found and cast to its field type. unbind reverses this by clearing mItem and nulling the
 * seven fields.
 */
package ym.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class RollAdapter$FanKuiViewHolder$$ViewBinder<T extends RollAdapter.FanKuiViewHolder> extends RollAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    // rcy_image is cast to RecyclerView. RollAdapter later gives it a three-column grid and an
    // image adapter, or removes the adapter when the entry has no images.
    view = finder.findRequiredView(source, R.id.rcy_image, "field 'rcy_image'");
    target.rcy_image = finder.castView(view, R.id.rcy_image, "field 'rcy_image'");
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
    target.rcy_image = null;
    target.type = null;
  }
}
