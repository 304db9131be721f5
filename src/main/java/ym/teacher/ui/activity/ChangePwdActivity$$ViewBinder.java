/*
 * Resolves the eight views of the change-password screen by id into the activity's fields and sets
 * them back to null on unbind. The phone, code and two password inputs become EditText fields, the
 * back button becomes an ImageView, and the title, get-code and commit views become TextViews.
 */
package ym.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with an error quoting the field description, and
   * castView converts each view to the field's declared type. The layout must therefore supply
   * every id with a matching widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'");
    target.mEdtPhone = finder.castView(view, R.id.edt_phone, "field 'mEdtPhone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_code, "field 'mEdtCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view = finder.findRequiredView(source, R.id.edt_pwd_ensure, "field 'mEdtPwdEnsure'");
    target.mEdtPwdEnsure = finder.castView(view, R.id.edt_pwd_ensure, "field 'mEdtPwdEnsure'");
    view = finder.findRequiredView(source, R.id.edt_pwd_again, "field 'edt_pwd_again'");
    target.edt_pwd_again = finder.castView(view, R.id.edt_pwd_again, "field 'edt_pwd_again'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
  }

  /**
   * Nulls exactly the eight fields that bind sets; keep the two lists in step when adding a view.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvGetCode = null;
    target.mEdtPwdEnsure = null;
    target.edt_pwd_again = null;
    target.tv_commit = null;
  }
}
