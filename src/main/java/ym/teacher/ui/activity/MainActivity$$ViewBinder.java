/*
 * Binds MainActivity's single rg_bottom field to its RadioGroup by id in bind, failing if the view
 * is missing, and sets it back to null in unbind.
 */
package ym.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends ym.teacher.ui.activity.MainActivity> extends Object  implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ym.teacher.R.id.rg_bottom, "field 'rg_bottom'");
    target.rg_bottom = finder.castView(view, ym.teacher.R.id.rg_bottom, "field 'rg_bottom'");
  }

  @Override
  public void unbind(T target) {
    target.rg_bottom = null;
  }
}
