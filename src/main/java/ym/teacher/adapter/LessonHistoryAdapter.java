/*
 * Lists lesson-history days, each with a shortened date, a vertical bar sized to that day's lesson
 * count, and a nested list of the day's time ranges built fresh on every bind.
 */
package ym.teacher.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import ym.teacher.R;
import ym.teacher.bean.LessonHistoryBean;
import ym.teacher.utils.DensityUtils;

public class LessonHistoryAdapter extends BGARecyclerViewAdapter<LessonHistoryBean> {

    public LessonHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_lesson_history);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, LessonHistoryBean lessonHistoryBean) {
        // Drops the first five characters, so a yyyy-MM-dd date shows only month and day.
        bgaViewHolderHelper.setText(R.id.tv_date, lessonHistoryBean.date.substring(5));
        View view = bgaViewHolderHelper.getView(R.id.xian);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Bar height is 15 dp per lesson plus 30 dp, converted to pixels: three lessons give 75
        // dp.
        layoutParams.height = DensityUtils.dp2px(lessonHistoryBean.content.size() * 15 + 30);
        view.setLayoutParams(layoutParams);
        RecyclerView list = bgaViewHolderHelper.getView(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        MyAdapter adapter = new MyAdapter(list);
        list.setAdapter(adapter);
        adapter.setDatas(lessonHistoryBean.content);
    }

    class MyAdapter extends BGARecyclerViewAdapter<LessonHistoryBean.ContentEntity>{

        public MyAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_list);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, LessonHistoryBean.ContentEntity lesson) {
            // Cuts each time at its last colon, so an HH:mm:ss value keeps HH:mm; the two ends are
            // joined by a dash padded with carriage returns.
            String string = lesson.open_time.substring(0, lesson.open_time.lastIndexOf(":")) + "\r-\r" + lesson.close_time.substring(0, lesson.close_time.lastIndexOf(":"));
            bgaViewHolderHelper.setText(R.id.text,string);
        }
    }
}
