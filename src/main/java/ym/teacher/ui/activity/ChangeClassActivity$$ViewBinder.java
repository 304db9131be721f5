/*
 * Used by ButterKnife.bind on ChangeClassActivity to fill the activity's 17 @Bind fields from its
 * layout, and by ButterKnife.unbind to clear them. bind looks up each id in source, casts the view
 * to the field's type and assigns it. unbind sets the same 17 fields back to null. The activity
 * calls unbind in onDestroy, so after that its view fields are null.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class ChangeClassActivity$$ViewBinder<T extends ChangeClassActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each findRequiredView call fails if the id is missing from source, and each castView call
	 * fails if the view does not match the field type. The quoted field name appears in those
	 * error messages, so it must match the real field name. For example, the message for rcy_time
	 * uses "rcy_time", not an m-prefixed name.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
		target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
		view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
		target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
		view = finder.findRequiredView(source, R.id.clasz, "field 'mClasz'");
		target.mClasz = finder.castView(view, R.id.clasz, "field 'mClasz'");
		view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
		target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
		view = finder.findRequiredView(source, R.id.name, "field 'mName'");
		target.mName = finder.castView(view, R.id.name, "field 'mName'");
		view = finder.findRequiredView(source, R.id.rcy_date, "field 'mRcyDate'");
		target.mRcyDate = finder.castView(view, R.id.rcy_date, "field 'mRcyDate'");
		view = finder.findRequiredView(source, R.id.rcy_time, "field 'rcy_time'");
		target.rcy_time = finder.castView(view, R.id.rcy_time, "field 'rcy_time'");
		view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
		target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
		view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
		target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
		view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
		target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
		view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tv_yuan'");
		target.tv_yuan = finder.castView(view, R.id.tv_yuan, "field 'tv_yuan'");
		view = finder.findRequiredView(source, R.id.tv_xian, "field 'tv_xian'");
		target.tv_xian = finder.castView(view, R.id.tv_xian, "field 'tv_xian'");
		view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
		target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
		view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
		target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
		target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
		view = finder.findRequiredView(source, R.id.edt_content, "field 'edt_content'");
		target.edt_content = finder.castView(view, R.id.edt_content, "field 'edt_content'");
		view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
		target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
	}

	/**
	 * Clears the same 17 fields that bind set, so the activity keeps no references to its views
	 * after unbinding. A field bound in bind but left out here would still point to its view.
	 */
	@Override public void unbind(T target) {
		target.mBack = null;
		target.mTvHeadTitle = null;
		target.mClasz = null;
		target.mPhone = null;
		target.mName = null;
		target.mRcyDate = null;
		target.rcy_time = null;
		target.mIvLeft = null;
		target.mTvDate = null;
		target.mIvRight = null;
		target.tv_yuan = null;
		target.tv_xian = null;
		target.tv_class = null;
		target.tv_phone = null;
		target.tv_name = null;
		target.edt_content = null;
		target.tv_agree = null;
	}
}
