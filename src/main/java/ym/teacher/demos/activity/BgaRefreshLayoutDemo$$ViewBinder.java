/*
 * Copies the four views named by BgaRefreshLayoutDemo's @Bind fields from its layout into those
 * fields, and clears them again. bind looks up each id and casts the view to the field's type.
 * unbind nulls the same four fields so the activity keeps no views after teardown.
 */
package ym.teacher.demos.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;

public class BgaRefreshLayoutDemo$$ViewBinder<T extends ym.teacher.demos.activity.BgaRefreshLayoutDemo>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is looked up as required, so a layout without it fails at this point, with the
        // quoted field name in the error, instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
        target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
        view = finder.findRequiredView(source, R.id.bga_refresh, "field 'mBgaRefresh'");
        target.mBgaRefresh = finder.castView(view, R.id.bga_refresh, "field 'mBgaRefresh'");
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
        target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    }

    /**
     * Clears exactly the fields bind set, in the same set, so nothing stays attached to the
     * discarded layout.
     */
    @Override public void unbind(T target) {
        target.mRecycleview = null;
        target.mBgaRefresh = null;
        target.mBack = null;
        target.mTvHeadTitle = null;
    }
}
