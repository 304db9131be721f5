/*
 * Wires StudentCourseWatchActivity's ten view fields to its layout by resource id and nulls them
 * again. The fields cover the header, the student details, the month grid, the day's class list,
 * the month arrows and the month label. bind casts each looked-up view to the field's type, and
 * unbind is reached from the activity's onDestroy.
 */
package ym.teacher.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ym.teacher.R;

public class StudentCourseWatchActivity$$ViewBinder<T extends ym.teacher.ui.activity.StudentCourseWatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id or a wrong view type makes ButterKnife fail with the
    // quoted field name. Any layout used with this activity must therefore contain all ten ids.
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
    view = finder.findRequiredView(source, R.id.rcy_time, "field 'mRcyTime'");
    target.mRcyTime = finder.castView(view, R.id.rcy_time, "field 'mRcyTime'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the destroyed view tree.
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mClasz = null;
    target.mPhone = null;
    target.mName = null;
    target.mRcyDate = null;
    target.mRcyTime = null;
    target.mIvLeft = null;
    target.mTvDate = null;
    target.mIvRight = null;
  }
}
