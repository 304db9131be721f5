/*
 * Base ButterKnife binder for HomeAdapter holders. It finds the required rl_item view, casts it
 * into mItem, and clears mItem on unbind. The Top and Bingjia binders extend it.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ym.teacher.R;

public class HomeAdapter$HomeViewHolder$$ViewBinder<T extends HomeAdapter.HomeViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_item, "field 'mItem'");
        target.mItem = finder.castView(view, R.id.rl_item, "field 'mItem'");
    }

    @Override
    public void unbind(T target) {
        target.mItem = null;
    }
}
