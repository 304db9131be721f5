/*
 * Shows one row per month with its lesson count and a year-month label, and reports clicks on the
 * rl child view to the item-child listener the screen registers.
 */
package ym.teacher.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.LessonRecordBean;

public class LessonRecordAdapter extends BGARecyclerViewAdapter<LessonRecordBean> {


    public LessonRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_lesson_record);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.rl);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, LessonRecordBean lessonRecordBean) {
        // Takes the first four characters as the year and the text after the last dash as the
        // month, so a yyyy-MM value yields the year, 年, then the month label.
        String s = lessonRecordBean.month.substring(0, 4) + "年" + getMonth(lessonRecordBean.month.substring(lessonRecordBean.month.lastIndexOf("-") + 1));
        bgaViewHolderHelper.setText(R.id.number, lessonRecordBean.num)
                .setText(R.id.tv, s);
    }

    private String getMonth(String month) {
        // Only "01" to "11" are matched explicitly; any other text, including an unpadded "1",
        // falls through to the December label.
        return month.equals("01") ? "1月课节" : month.equals("02") ? "2月课节" : month.equals("03") ? "3月课节" : month.equals("04") ? "4月课节" : month.equals("05") ? "5月课节" : month.equals("06") ? "6月课节" : month.equals("07") ? "7月课节" : month.equals("08") ? "8月课节" : month.equals("09") ? "9月课节" : month.equals("10") ? "10月课节" : month.equals("11") ? "11月课节" : "12月课节";
    }
}
