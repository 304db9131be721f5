/*
 * Connects RollCardsActivity's six view fields to the views in its layout for ButterKnife, and
 * clears them again. bind looks up each id in source through the finder and casts the view to the
 * field's type. unbind nulls the same fields, so the activity no longer holds its views.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;

public class RollCardsActivity$$ViewBinder<T extends RollCardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and the quoted field
    // name appears in that error. castView does the same when the view has a different type.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = (TextView) finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_roll_cards, "field 'mRcyRollCards'");
    target.mRcyRollCards = (RecyclerView) finder.castView(view, R.id.rcy_roll_cards, "field 'mRcyRollCards'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (BGARefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    target.rl_error = (RelativeLayout) finder.castView(view, R.id.rl_error, "field 'rl_error'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = (TextView) finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mRcyRollCards = null;
    target.refresh = null;
    target.rl_error = null;
    target.tv_retry = null;
  }
}
