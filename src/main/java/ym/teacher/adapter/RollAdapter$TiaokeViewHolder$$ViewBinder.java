/*
 * Connects a TiaokeViewHolder to the views of item_roll_tiaoke and releases them. bind lets the
 * LifeViewHolder binder set mItem, then looks up nine ids and casts each view to its field type.
 * unbind clears mItem through the base call and then nulls the nine fields.
 */
package ym.teacher.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ym.teacher.R;

public class RollAdapter$TiaokeViewHolder$$ViewBinder<T extends RollAdapter.TiaokeViewHolder> extends RollAdapter$LifeViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // All nine lookups are required, so the layout must define every id.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    // yuanlai, xianzai and status are the views this holder has beyond the fields it shares with
    // QingjiaViewHolder. RollAdapter writes into them course_date and course_yuan_time joined by a
    // dash, then course_time, then a status label.
    view = finder.findRequiredView(source, R.id.yuanlai, "field 'yuanlai'");
    target.yuanlai = finder.castView(view, R.id.yuanlai, "field 'yuanlai'");
    view = finder.findRequiredView(source, R.id.xianzai, "field 'xianzai'");
    target.xianzai = finder.castView(view, R.id.xianzai, "field 'xianzai'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.date = null;
    target.type = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.person = null;
    target.yuanlai = null;
    target.xianzai = null;
    target.status = null;
  }
}
