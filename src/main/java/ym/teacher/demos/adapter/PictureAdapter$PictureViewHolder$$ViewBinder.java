/*
 * Binds a PictureViewHolder's two image views. bind finds each required view by id in the given
 * source and casts it into the matching holder field. unbind sets both fields back to null so the
 * holder stops referencing those views.
 */
package ym.teacher.demos.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class PictureAdapter$PictureViewHolder$$ViewBinder<T extends PictureAdapter.PictureViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pic_to_upload, "field 'image'");
        target.image = finder.castView(view, R.id.pic_to_upload, "field 'image'");
        view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.delete = null;
    }
}
