/*
 * Attaches MineFragment's avatar image, name and class-count texts, and menu list to their layout
 * views, and clears them again when the fragment's view is destroyed.
 */
package ym.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  
  /**
   * Each id is required and cast to its field's type; a missing id or a wrong type stops binding
   * with an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.clasz, "field 'mClasz'");
    target.mClasz = finder.castView(view, R.id.clasz, "field 'mClasz'");
    view = finder.findRequiredView(source, R.id.rcy_mine, "field 'mRcyMine'");
    target.mRcyMine = finder.castView(view, R.id.rcy_mine, "field 'mRcyMine'");
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mName = null;
    target.mClasz = null;
    target.mRcyMine = null;
  }
}
