/*
 * Fills a month grid of DateBean cells. The first cells show the fixed labels passed in, cells
 * with a week value show their day number, and the rest are blank. Each cell's color and
 * clickability show whether it is today, has a class or neither, and a marker appears on checked
 * cells.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.DateBean;

public class MycourseAdapter extends BGARecyclerViewAdapter<DateBean> {
    /**
     * Labels for the leading cells, matched by adapter position.
     */
    private String[] strings;

    public MycourseAdapter(RecyclerView recyclerView, String[] strings) {
        super(recyclerView, R.layout.item_my_course);
        this.strings = strings;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.textView);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, DateBean model) {
        // With seven labels, for example, positions 0 to 6 show the labels and position 7 onward
        // shows days or blanks.
        if (i < strings.length) {
            bgaViewHolderHelper.setText(R.id.textView, strings[i]);
        } else if (model.week != null) {
            bgaViewHolderHelper.setText(R.id.textView, model.day);
            bgaViewHolderHelper.setVisibility(R.id.textView, View.VISIBLE);
        } else {
            bgaViewHolderHelper.setText(R.id.textView, "");
            bgaViewHolderHelper.setVisibility(R.id.textView, View.INVISIBLE);
        }
        // Today takes priority over hasClasz. Only today and class days are clickable, and each
        // branch sets clickability explicitly because rows are reused.
        if (model.isToday) {
            bgaViewHolderHelper.setTextColorRes(R.id.textView,  R.color.red);
            View view = bgaViewHolderHelper.getView(R.id.textView);
            view.setClickable(true);
        }else if (model.hasClasz){
            bgaViewHolderHelper. setTextColorRes(R.id.textView,  R.color.black);
            View view = bgaViewHolderHelper.getView(R.id.textView);
            view.setClickable(true);
        } else {
            bgaViewHolderHelper.setTextColorRes(R.id.textView, R.color.text_gray);
            View view = bgaViewHolderHelper.getView(R.id.textView);
            view.setClickable(false);
        }
        // Both branches set the marker's visibility so a reused cell does not keep an old marker.
        if (model.isCheck) {
            bgaViewHolderHelper.setVisibility(R.id.iv_select, View.VISIBLE);
        } else {
            bgaViewHolderHelper.setVisibility(R.id.iv_select, View.INVISIBLE);
        }
    }
}
