/*
 * Attaches ListFragment's two radio buttons to their layout views by id, and detaches them on
 * unbind.
 */
package ym.teacher.ui.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import ym.teacher.R;

public class ListFragment$$ViewBinder<T extends ListFragment> implements ButterKnife.ViewBinder<T> {
  
  /**
   * Both ids are required; a missing one stops binding with an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rb_left'");
    target.rb_left = finder.castView(view, R.id.rb_left, "field 'rb_left'");
    view = finder.findRequiredView(source, R.id.rb_right, "field 'rb_right'");
    target.rb_right = finder.castView(view, R.id.rb_right, "field 'rb_right'");
  }

  @Override public void unbind(T target) {
    target.rb_left = null;
    target.rb_right = null;
  }
}
