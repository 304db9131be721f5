/*
 * Binds SplashActivity's iv field to the R.id.iv view for ButterKnife, failing if that view is
 * absent or not an ImageView, and clears the field on unbind.
 */
package ym.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
  }
}
