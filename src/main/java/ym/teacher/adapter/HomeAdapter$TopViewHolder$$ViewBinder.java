/*
 * Binds a TopViewHolder by first running the base binder for mItem and then filling tv_year from
 * the required tv_year view. Unbind clears the base field, then tv_year.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class HomeAdapter$TopViewHolder$$ViewBinder<T extends HomeAdapter.TopViewHolder> extends HomeAdapter$HomeViewHolder$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_year, "field 'tv_year'");
        target.tv_year = finder.castView(view, R.id.tv_year, "field 'tv_year'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tv_year = null;
    }
}
