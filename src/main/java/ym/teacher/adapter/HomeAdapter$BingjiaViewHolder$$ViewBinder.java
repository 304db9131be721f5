/*
 * Binds the four text views of a BingjiaViewHolder. It first lets the parent binder set mItem,
 * then looks up tv_date, tv_time, tv_type and tv_name by id and casts each into its field. A
 * missing required view fails the bind.
 */
package ym.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class HomeAdapter$BingjiaViewHolder$$ViewBinder<T extends HomeAdapter.BingjiaViewHolder> extends HomeAdapter$HomeViewHolder$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Running the base binder first fills mItem before the lesson fields.
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing these fields drops the holder's view references after the parent has cleared
        // mItem.
        target.tv_date = null;
        target.tv_time = null;
        target.tv_type = null;
        target.tv_name = null;
    }
}
