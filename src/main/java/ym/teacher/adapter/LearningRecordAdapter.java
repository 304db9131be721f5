/*
 * Shows a learning record as one list that mixes year header rows and feedback cards, all read
 * from the info list of a single record bean. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it, building an
 * image grid and a nested comment list for each card. Rows slide in the first time their position
 * is reached, tracked by lastPos, and addData grows the same bean list before refreshing.
 */
package ym.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ym.teacher.R;
import ym.teacher.bean.LearningRecordBean;
import ym.teacher.ui.activity.PhotoActivity;
import ym.teacher.utils.CalenderHelper;

public class LearningRecordAdapter extends RecyclerView.Adapter<LearningRecordAdapter.LifeViewHolder> {

    private Context mContext;
    /**
     * Backs every position; getItemCount and getItemViewType read its info list directly, so
     * entries added by addData appear after the refresh.
     */
    private LearningRecordBean mbean;
    private static final int ITEM_FIRST = 0;
    private static final int ITEM_KEHOUPINJIA = 1;
    /**
     * Highest position animated so far, starting at -1 so position 0 animates; it only ever grows,
     * so rows animate once while scrolling down.
     */
    private long lastPos = -1;
    private boolean isAnim = true;

    public LearningRecordAdapter(Context context, LearningRecordBean mbean) {
        this.mContext = context;
        this.mbean = mbean;
    }

    @Override
    public int getItemViewType(int position) {
        // A null baby_id marks a year header (ITEM_FIRST); any non-null value gives a feedback
        // card.
        return mbean.info.get(position).baby_id == null ? ITEM_FIRST : ITEM_KEHOUPINJIA;
    }

    @Override
    public LifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LifeViewHolder holder;
        View view = null;
        // onBindViewHolder tells the rows apart by testing this holder class with instanceof, so
        // view type and holder class must stay paired.
        if (viewType == ITEM_FIRST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_top, parent,
                    false);
            holder = new LearningRecordAdapter.TopViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn, parent, false);
            holder = new LearningRecordAdapter.FanKuiViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(LifeViewHolder holder, int position) {
        LearningRecordBean.InfoEntity infoEntity = mbean.info.get(position);

        // A null entry leaves the recycled holder's views as they were and skips the animation.
        if (infoEntity != null) {
            if (holder instanceof LearningRecordAdapter.TopViewHolder) {
                ((TopViewHolder) holder).tv_year.setText(infoEntity.year);
            } else if (holder instanceof LearningRecordAdapter.FanKuiViewHolder) {
                ((FanKuiViewHolder) holder).date.setText(CalenderHelper.timeToDate(infoEntity.time));
                ((FanKuiViewHolder) holder).title.setText(infoEntity.class_name);
                ((FanKuiViewHolder) holder).content.setText(infoEntity.content);
                String time = infoEntity.open_time + "-" + infoEntity.close_time;
                ((FanKuiViewHolder) holder).time.setText(time);
                ((FanKuiViewHolder) holder).ctime.setText(infoEntity.ctime);
                ((FanKuiViewHolder) holder).type.setText(infoEntity.feedback_type_name);

                List<String> images = infoEntity.images;
                // A new three-column GridLayoutManager and adapter are built on every bind, so
                // seven images show as rows of 3, 3 and 1; with no images the grid's adapter is
                // removed so a recycled card shows none of another entry's pictures.
                if (images.size() > 0) {
                    final RecyclerView rcy_image = ((FanKuiViewHolder) holder).rcy_image;
                    rcy_image.setLayoutManager(new GridLayoutManager(mContext, 3));
                    final LifeItemAdapter adapter = new LifeItemAdapter(rcy_image);
                    adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(ViewGroup parent, View childView, int position) {

                            // The intent extra needs an ArrayList, so the adapter's paths are
                            // copied into one, and the clicked position goes along as index so the
                            // photo screen opens on that image.
                            ArrayList<String> list = new ArrayList<>();
                            list.addAll(adapter.getDatas());

                            mContext.startActivity(new Intent(mContext, PhotoActivity.class)
                                    .putStringArrayListExtra("path", list)
                                    .putExtra("index", position));
                        }
                    });
                    adapter.setDatas(images);
                    rcy_image.setAdapter(adapter);
                } else {
                    ((FanKuiViewHolder) holder).rcy_image.setAdapter(null);
                }
                List<LearningRecordBean.InfoEntity.DataEntity> feedbacklist = infoEntity.feedbacklist;
                // The comment list is shown only when feedback exists and set to GONE otherwise,
                // so a recycled card never keeps an earlier entry's comments; each bind builds a
                // new vertical layout and adapter.
                if (feedbacklist.size() > 0) {
                    RecyclerView rcy_list = ((FanKuiViewHolder) holder).rcy_list;
                    rcy_list.setVisibility(View.VISIBLE);
                    rcy_list.setLayoutManager(new LinearLayoutManager(mContext));
                    FeedListAdapter adapter = new FeedListAdapter(rcy_list);
                    adapter.setDatas(feedbacklist);
                    rcy_list.setAdapter(adapter);
                } else {
                    ((FanKuiViewHolder) holder).rcy_list.setVisibility(View.GONE);
                }
            }
            if (isAnim) {
                startAnimator(holder.mItem, position);
            }
        }

    }

    private void startAnimator(View v, long position) {
        // Only a position beyond the furthest animated one plays item_bottom_in: after positions 0
        // to 5 have been bound, scrolling back to 3 plays nothing, while 6 animates and becomes
        // the new lastPos.
        if (position > lastPos) {
            Animation animation = AnimationUtils
                    .loadAnimation(mContext, R.anim.item_bottom_in);
            v.startAnimation(animation);
            lastPos = position;
        }
    }

    @Override
    public int getItemCount() {
        return mbean.info.size();
    }


    public void changeData(List<LearningRecordBean.InfoEntity> newList) {
    }

    /**
     * Appends to the bean's own list and redraws all rows; lastPos is kept, so only positions
     * beyond it animate.
     */
    public void addData(List<LearningRecordBean.InfoEntity> newList) {
        mbean.info.addAll(newList);
        notifyDataSetChanged();
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    @Override
    public void onViewDetachedFromWindow(LifeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the row's root view when it scrolls off.
        holder.itemView.clearAnimation();
    }

    public class LifeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_item)
        LinearLayout mItem;

        public LifeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Year header row; its binder chains to LifeViewHolder's, so mItem is filled as well as
     * tv_year.
     */
    class TopViewHolder extends LifeViewHolder {
        @Bind(R.id.tv_year)
        TextView tv_year;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FanKuiViewHolder extends LifeViewHolder {
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.ctime)
        TextView ctime;
        @Bind(R.id.rcy_image)
        RecyclerView rcy_image;
        @Bind(R.id.rcy_list)
        RecyclerView rcy_list;

        public FanKuiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid adapter over image paths; clicks on the imageView child reach the listener set in
     * onBindViewHolder.
     */
    private class LifeItemAdapter extends BGARecyclerViewAdapter<String> {

        public LifeItemAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_life_xiangqing);
        }

        @Override
        protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
            viewHolderHelper.setItemChildClickListener(R.id.imageView);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, String path) {
            // Each path is centre-cropped, with image_holder shown while loading and when the load
            // fails.
            Glide.with(mContext).load(path)
                    .placeholder(R.drawable.image_holder)
                    .error(R.drawable.image_holder)
                    .centerCrop()
                    .into((ImageView) bgaViewHolderHelper.getView(R.id.imageView));
        }
    }

    private class FeedListAdapter extends BGARecyclerViewAdapter<LearningRecordBean.InfoEntity.DataEntity> {

        public FeedListAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_feed_list);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, LearningRecordBean.InfoEntity.DataEntity comment) {
            // Each row reads as the user name, a colon and a carriage return, then the comment
            // text.
            bgaViewHolderHelper.setText(R.id.tv,comment.username+":\r"+comment.content);
        }
    }
}
