/*
 * Connects LifeFragment's six view fields to the views of its inflated layout, then clears them
 * again. ButterKnife.bind in onCreateView reaches bind, and ButterKnife.unbind in onDestroyView
 * reaches unbind, so each view created gets one bind and one unbind.
 */
package ym.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import ym.teacher.R;

public class LifeFragment$$ViewBinder<T extends LifeFragment> implements ButterKnife.ViewBinder<T> {
  
  /**
   * For each field, findRequiredView looks the id up under source and fails with the quoted field
   * name if it is absent; castView then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_life, "field 'mRcyLife'");
    target.mRcyLife = finder.castView(view, R.id.rcy_life, "field 'mRcyLife'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'mTvHeadRight'");
    target.mTvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'mTvHeadRight'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
  }

  /**
   * Nulls each field set by bind, so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mTvHeadTitle = null;
    target.mRcyLife = null;
    target.mTvHeadRight = null;
    target.refresh = null;
    target.rlError = null;
    target.tv_retry = null;
  }
}
