/*
 * Lists NextBean.info entries with two row kinds. An entry whose teacher_id is null becomes a year
 * header from item_home_top. Any other entry becomes a lesson row from item_home, showing the
 * converted date, the open-close time, the course title and the shop name. The adapter works
 * directly on the NextBean passed in, so addData and clearData change that same info list and then
 * refresh every row. Each holder binds its views through ButterKnife when it is built.
 */
package ym.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import ym.teacher.R;
import ym.teacher.bean.NextBean;
import ym.teacher.utils.CalenderHelper;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    private static final int ITEM_FIRST = 0;
    private static final int ITEM_BINGJIA = 1;

    private Context mContext;
    private NextBean mHomeBean;

    private long lastPos = -1;

    private boolean isAnim = true;


    public HomeAdapter(Context context, NextBean homeBean) {
        mContext = context;
        mHomeBean = homeBean;
    }

    @Override
    public int getItemViewType(int position) {
        // This rule decides the layout and holder class in onCreateViewHolder: a null teacher_id
        // gives ITEM_FIRST (0), anything else ITEM_BINGJIA (1).
        return mHomeBean.info.get(position).teacher_id == null ? ITEM_FIRST : ITEM_BINGJIA;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeViewHolder holder = null;
        if (viewType == ITEM_FIRST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_top, parent, false);
            holder = new TopViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
            holder = new BingjiaViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {

        // A null entry skips binding, so a recycled holder keeps the text it last showed.
        NextBean.InfoEntity bean = mHomeBean.info.get(position);
        if (bean != null) {
            if (holder instanceof TopViewHolder) {
                ((TopViewHolder) holder).tv_year.setText(bean.year);
            } else if (holder instanceof BingjiaViewHolder) {
                ((BingjiaViewHolder) holder).tv_date.setText(CalenderHelper.dateToDate(bean.date));
                // Times are joined as given, e.g. open 09:00 and close 10:00 give 09:00, a
                // carriage-return spacer, a dash, another spacer and 10:00.
                String tv_time = bean.open_time + "\r-\r" + bean.close_time;
                ((BingjiaViewHolder) holder).tv_time.setText(tv_time);
                ((BingjiaViewHolder) holder).tv_type.setText(bean.course_title);
                ((BingjiaViewHolder) holder).tv_name.setText(bean.shop_name);
            }
        }
    }

    /**
     * 视图脱离窗口时清除动画
     */
    @Override
    public void onViewDetachedFromWindow(HomeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * 执行出现动画
     *
     * @param view 动画物体
     * @param pos  当前的position
     */
    private void startAnimator(final View view, long pos) {
        if (pos > lastPos) {
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.item_bottom_in));

            lastPos = pos;
        }
    }


    @Override
    public int getItemCount() {
        return mHomeBean.info.size();
    }

    /**
     * 添加数据
     */
    public void addData(List<NextBean.InfoEntity> newList) {
        // Appends to the same info list the caller handed in, then redraws the whole list rather
        // than only the new range.
        mHomeBean.info.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // With no bean or no list, nothing is cleared and no refresh is sent.
        if (mHomeBean != null && mHomeBean.info != null) {
            mHomeBean.info.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Holder for lesson rows (ITEM_BINGJIA), filled from date, times, course_title and shop_name.
     */
    class BingjiaViewHolder extends HomeViewHolder {
        @Bind(R.id.tv_date)
        TextView tv_date;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_type)
        TextView tv_type;
        @Bind(R.id.tv_name)
        TextView tv_name;


        public BingjiaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for year header rows (ITEM_FIRST), showing only the entry's year.
     */
    class TopViewHolder extends HomeViewHolder {
        @Bind(R.id.tv_year)
        TextView tv_year;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Common holder type for the adapter. It exposes the rl_item container, so onCreateViewHolder
     * can return either row kind.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_item)
        LinearLayout mItem;

        public HomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }
}
