/*
 * Wires LoginActivity's view fields to the views of its layout, and clears them again. bind goes
 * through each id in turn. It finds the view under the given source with findRequiredView, casts
 * it to the field's declared type with castView, and stores it on the target. unbind sets the same
 * fourteen fields back to null, so the two methods must stay in step: a field added to one belongs
 * in the other.
 */
package ym.teacher.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends ym.teacher.ui.activity.LoginActivity> extends Object  implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup, and each pair of lines finds one view and then
    // stores it. The quoted text names the field in ButterKnife's error when a view is absent or
    // of the wrong type, so binding stops at the first missing id.
    View view;
    view = finder.findRequiredView(source, ym.teacher.R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, ym.teacher.R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, ym.teacher.R.id.edt_phone, "field 'mEdtPhone'");
    target.mEdtPhone = finder.castView(view, ym.teacher.R.id.edt_phone, "field 'mEdtPhone'");
    view = finder.findRequiredView(source, ym.teacher.R.id.edt_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, ym.teacher.R.id.edt_code, "field 'mEdtCode'");
    view = finder.findRequiredView(source, ym.teacher.R.id.tv_get_code, "field 'mTvGetCode'");
    target.mTvGetCode = finder.castView(view, ym.teacher.R.id.tv_get_code, "field 'mTvGetCode'");
    view = finder.findRequiredView(source, ym.teacher.R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, ym.teacher.R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, ym.teacher.R.id.tv_find_pwd, "field 'tv_find_pwd'");
    target.tv_find_pwd = finder.castView(view, ym.teacher.R.id.tv_find_pwd, "field 'tv_find_pwd'");
    view = finder.findRequiredView(source, ym.teacher.R.id.edt_pwd, "field 'mEdtPwd'");
    target.mEdtPwd = finder.castView(view, ym.teacher.R.id.edt_pwd, "field 'mEdtPwd'");
    view = finder.findRequiredView(source, ym.teacher.R.id.tv_left, "field 'left'");
    target.left = finder.castView(view, ym.teacher.R.id.tv_left, "field 'left'");
    view = finder.findRequiredView(source, ym.teacher.R.id.tv_right, "field 'right'");
    target.right = finder.castView(view, ym.teacher.R.id.tv_right, "field 'right'");
    view = finder.findRequiredView(source, ym.teacher.R.id.iv_left, "field 'iv_left'");
    target.iv_left = finder.castView(view, ym.teacher.R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, ym.teacher.R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, ym.teacher.R.id.iv_right, "field 'iv_right'");
    view = finder.findRequiredView(source, ym.teacher.R.id.line, "field 'line'");
    // The line field is declared as a plain View, so the found view is stored as it is, without a
    // cast.
    target.line = view;
    view = finder.findRequiredView(source, ym.teacher.R.id.rl_code, "field 'rl_code'");
    target.rl_code = finder.castView(view, ym.teacher.R.id.rl_code, "field 'rl_code'");
    view = finder.findRequiredView(source, ym.teacher.R.id.rl_pwd, "field 'rl_pwd'");
    target.rl_pwd = finder.castView(view, ym.teacher.R.id.rl_pwd, "field 'rl_pwd'");
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind in LoginActivity.onDestroy runs this. Dropping these references stops the
    // finished activity's fields from holding on to its views.
    target.mTvHeadTitle = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvGetCode = null;
    target.commit = null;
    target.tv_find_pwd = null;
    target.mEdtPwd = null;
    target.left = null;
    target.right = null;
    target.iv_left = null;
    target.iv_right = null;
    target.line = null;
    target.rl_code = null;
    target.rl_pwd = null;
  }
}
