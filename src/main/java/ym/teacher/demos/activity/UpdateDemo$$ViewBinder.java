/*
 * Fills UpdateDemo's four @Bind fields from its layout and empties them again. bind finds each id
 * as a required view, so a missing one fails with the quoted field name, and casts it to the
 * field's type. unbind sets the same four fields to null.
 */
package ym.teacher.demos.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class UpdateDemo$$ViewBinder<T extends ym.teacher.demos.activity.UpdateDemo>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
        target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
        view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
        target.commit = finder.castView(view, R.id.commit, "field 'commit'");
        view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
        target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
    }

    @Override public void unbind(T target) {
        target.mBack = null;
        target.mTvHeadTitle = null;
        target.commit = null;
        target.mRecycleview = null;
    }
}
