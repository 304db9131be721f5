/*
 * Connects HomeFragment's seven annotated view fields to the views in its layout and releases them
 * again. bind finds each view by its id in source, casts it to the field's type and assigns it.
 * The quoted text names the field in the error raised when a required view is missing.
 * HomeFragment calls bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView.
 */
package ym.teacher.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;

import ym.teacher.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rcy_home, "field 'mRcyHome'");
    target.mRcyHome = finder.castView(view, R.id.rcy_home, "field 'mRcyHome'");
    view = finder.findRequiredView(source, R.id.bga_banner, "field 'mBgaBanner'");
    target.mBgaBanner = finder.castView(view, R.id.bga_banner, "field 'mBgaBanner'");
    view = finder.findRequiredView(source, R.id.iv_info, "field 'iv_info'");
    target.iv_info = finder.castView(view, R.id.iv_info, "field 'iv_info'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
  }

  /**
   * Clears every field that bind set, so the fragment keeps no references to a destroyed view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.mTvHeadTitle = null;
    target.mRcyHome = null;
    target.mBgaBanner = null;
    target.iv_info = null;
    target.refresh = null;
    target.rlError = null;
    target.tv_retry = null;
  }
}
