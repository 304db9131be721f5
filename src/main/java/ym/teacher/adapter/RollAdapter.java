/*
 * Shows a RollBean's info list as a RecyclerView of mixed rows: heading rows with a year and
 * several kinds of activity entries. getItemViewType maps each entry to a view-type constant, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then copies the
 * entry's fields into that holder's views, adding a nested image grid for one kind and a tappable
 * Glide image for another. The adapter reads and appends to the RollBean's own list, and rows
 * slide in at most once each, tracked by lastPos.
 */
package ym.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import ym.teacher.bean.LifeBean;
import ym.teacher.bean.RollBean;
import ym.teacher.ui.activity.PhotoActivity;
import ym.teacher.utils.CalenderHelper;

/**
 * ================================================
 * 描    述：滚动列表适配器
 * ================================================
 */

public class RollAdapter extends RecyclerView.Adapter<RollAdapter.LifeViewHolder> {

    /**
     * View-type codes returned by getItemViewType. ITEM_GOUMAIKECHENG has no branch of its own in
     * onCreateViewHolder and lands in the final else with BuyViewHolder.
     */
    private static final int ITEM_FIRST = 0;
    private static final int ITEM_KEHOUPINJIA = 1;
    private static final int ITEM_QINGJIA = 2;
    private static final int ITEM_TIAOKE = 3;
    private static final int ITEM_GOUMAIKECHENG = 4;
    private static final int ITEM_BAOMING = 5;
    /**
     * When true, onBindViewHolder passes each bound row to startAnimator; it starts true and
     * setAnim can turn it off.
     */
    private boolean isAnim;
    /**
     * Source of all rows: getItemCount, getItemViewType and onBindViewHolder all read
     * mRollBean.info, and addData appends to that same list.
     */
    private RollBean mRollBean;
    /**
     * Highest position that has played the entry animation; -1 means none yet, so position 0
     * qualifies on its first bind.
     */
    private long lastPos = -1;
    /**
     * Used to load animations, to run Glide and to start PhotoActivity.
     */
    private Context mContext;

    /**
     * Keeps the given RollBean itself, so later changes to rollBean.info by the caller show up
     * here after a notify call. Animation starts enabled.
     */
    public RollAdapter(Context context, RollBean rollBean) {
        this.isAnim = true;
        this.mContext = context;
        this.mRollBean = rollBean;
    }


    /**
     * A null baby_id gives ITEM_FIRST. Otherwise type, which must then be non-null, is matched in
     * pairs: "1"/"11" give ITEM_KEHOUPINJIA, "2"/"9" ITEM_QINGJIA, "3"/"7" ITEM_TIAOKE, "4"/"8"
     * ITEM_GOUMAIKECHENG and "5"/"10" ITEM_BAOMING. Any other type also falls back to ITEM_FIRST
     * and renders as a heading. Example: baby_id set and type "9" returns 2, which gets
     * QingjiaViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        return mRollBean.info.get(position).baby_id == null
                ? ITEM_FIRST
                : mRollBean.info.get(position).type.equals(
                        "1") || mRollBean.info.get(position).type.equals("11")
                ? ITEM_KEHOUPINJIA
                : mRollBean.info.get(position).type.equals(
                        "2") || mRollBean.info.get(position).type.equals("9")
                ? ITEM_QINGJIA
                : mRollBean.info.get(position).type.equals(
                        "3") || mRollBean.info.get(position).type.equals("7")
                ? ITEM_TIAOKE
                : mRollBean.info.get(position).type.equals(
                        "4") || mRollBean.info.get(position).type.equals("8")
                ? ITEM_GOUMAIKECHENG
                : mRollBean.info.get(position).type.equals(
                        "5") || mRollBean.info.get(position).type.equals("10")
                ? ITEM_BAOMING
                : ITEM_FIRST;
    }

    /**
     * Inflates one layout per view type without attaching it to parent, since RecyclerView adds
     * the view itself, and wraps it in the matching holder. ITEM_GOUMAIKECHENG and any unknown
     * code reach the last branch.
     */
    @Override
    public LifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LifeViewHolder holder;
        if (viewType == ITEM_FIRST) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.item_roll_top,
                            parent,
                            false);
            holder = new TopViewHolder(v);
        }
        else if (viewType == ITEM_KEHOUPINJIA) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.item_roll,
                            parent,
                            false);
            holder = new FanKuiViewHolder(v);

        }
        else if (viewType == ITEM_QINGJIA) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_roll_bingjia,
                    parent,
                    false);
            holder = new QingjiaViewHolder(v);

        }
        else if (viewType == ITEM_TIAOKE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_roll_tiaoke,
                    parent,
                    false);
            holder = new TiaokeViewHolder(v);
        }
        else if (viewType == ITEM_BAOMING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_roll_baoming,
                    parent,
                    false);
            holder = new BaomingViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_roll_buy,
                    parent,
                    false);
            holder = new BuyViewHolder(v);
        }
        return holder;
    }

    /**
     * Fills the holder from the entry at position. The instanceof chain picks the branch by the
     * holder's runtime class, which onCreateViewHolder chose from this entry's view type. A null
     * entry is skipped entirely, so no text is set and no animation runs.
     */
    @Override
    public void onBindViewHolder(final LifeViewHolder holder, final int position) {
        final RollBean.InfoEntity info = mRollBean.info.get(position);
        if (info != null) {
            // Heading rows show info.year. The other branches take date from
            // CalenderHelper.timeToDate(info.time) and time from ctime.substring(10), the text
            // from index 10 on. A ctime like "yyyy-MM-dd HH:mm" leaves " HH:mm", and a ctime
            // shorter than 10 characters throws StringIndexOutOfBoundsException.
            if (holder instanceof TopViewHolder) {
                ((TopViewHolder) holder).tv_year.setText(info.year);
            }
            else if (holder instanceof FanKuiViewHolder) {
                ((FanKuiViewHolder) holder).date.setText(CalenderHelper.timeToDate(
                        info.time));
                ((FanKuiViewHolder) holder).title.setText(info.class_name);
                ((FanKuiViewHolder) holder).content.setText(info.content);
                ((FanKuiViewHolder) holder).time.setText(info.ctime.substring(10));
                ((FanKuiViewHolder) holder).person.setText(info.username);
                ((FanKuiViewHolder) holder).type.setText(info.sub_title);

                // images must be non-null. When it is empty, the grid's adapter is removed.
                final List<String> images = info.images;
                // A new three-column GridLayoutManager and a new LifeItemAdapter are made on every
                // bind, so a recycled holder's grid never keeps the previous entry's images or
                // click handler.
                if (images.size() > 0) {
                    final RecyclerView rcy_image = ((FanKuiViewHolder) holder).rcy_image;
                    rcy_image.setLayoutManager(new GridLayoutManager(mContext, 3));
                    final LifeItemAdapter adapter = new LifeItemAdapter(rcy_image);
                    // A tap on a cell's R.id.imageView opens PhotoActivity with all of this grid's
                    // paths under "path" and the tapped cell's index under "index". This position
                    // parameter is the cell within the grid and shadows the row position.
                    adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(
                                ViewGroup viewGroup, View view, int position) {
                            // Copies the grid's data into a new ArrayList because
                            // putStringArrayListExtra takes an ArrayList.
                            ArrayList<String> list = new ArrayList<String>();
                            list.addAll(adapter.getDatas());
                            mContext.startActivity(
                                    new Intent(
                                            mContext, PhotoActivity.class)
                                            .putStringArrayListExtra(
                                                    "path",
                                                    list).putExtra(
                                                    "index",
                                                    position));
                        }
                    });
                    adapter.setDatas(images);
                    rcy_image.setAdapter(adapter);
                } else {
                    ((FanKuiViewHolder) holder).rcy_image.setAdapter(null);
                }

            }
            else if (holder instanceof QingjiaViewHolder) {
                ((QingjiaViewHolder) holder).date.setText(CalenderHelper.timeToDate(
                        info.time));
                ((QingjiaViewHolder) holder).title.setText(info.class_name);
                ((QingjiaViewHolder) holder).content.setText(info.content);
                ((QingjiaViewHolder) holder).time.setText(info.ctime.substring(10));
                ((QingjiaViewHolder) holder).person.setText(info.username);
                ((QingjiaViewHolder) holder).type.setText(info.sub_title);

            }
            else if (holder instanceof TiaokeViewHolder) {
                ((TiaokeViewHolder) holder).date.setText(CalenderHelper.timeToDate(
                        info.time));
                ((TiaokeViewHolder) holder).title.setText(info.class_name);
                ((TiaokeViewHolder) holder).content.setText(info.content);
                ((TiaokeViewHolder) holder).time.setText(info.ctime.substring(10));
                ((TiaokeViewHolder) holder).person.setText(info.username);
                ((TiaokeViewHolder) holder).type.setText(info.sub_title);
                // yuanlai shows course_date and course_yuan_time joined by a dash, so "D" and "T"
                // give "D-T", and a null part appears as "null". status shows "已调课" only for type
                // "3"; otherwise it shows "申请调课", which for this holder means type "7".
                String tiaoke = info.course_date + "-" + info.course_yuan_time;
                ((TiaokeViewHolder) holder).yuanlai.setText(tiaoke);
                ((TiaokeViewHolder) holder).xianzai.setText(info.course_time);
                ((TiaokeViewHolder) holder).status.setText(info.type.equals(
                        "3") ? "已调课" : "申请调课");
            }
            else if (holder instanceof BaomingViewHolder) {
                ((BaomingViewHolder) holder).date.setText(CalenderHelper.timeToDate(
                        info.time));
                ((BaomingViewHolder) holder).title.setText(info.act_title);
                ((BaomingViewHolder) holder).address.setText(info.act_address);
                ((BaomingViewHolder) holder).time.setText(info.ctime.substring(10));
                ((BaomingViewHolder) holder).person.setText(info.username);
                ((BaomingViewHolder) holder).type.setText(info.sub_title);
                // The click listener and the Glide load are set on every bind, replacing what a
                // recycled holder had; the listener captures this row's final info.
                ImageView image = ((BaomingViewHolder) holder).image;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a one-item path list holding act_image and index 0, the same
                        // extras the image grid uses.
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(info.act_image);
                        mContext.startActivity(
                                new Intent(
                                        mContext, PhotoActivity.class)
                                        .putStringArrayListExtra("path", list)
                                        .putExtra(
                                                "index",
                                                0));
                    }
                });
                // Glide shows image_holder while loading and when the load fails, and center-crops
                // the picture into the view.
                Glide.with(mContext).load(info.act_image).placeholder(
                        R.drawable.image_holder)
                        .error(R.drawable.image_holder)
                        .centerCrop()
                        .into(image);
            }
            else if (holder instanceof BuyViewHolder) {
                ((BuyViewHolder) holder).date.setText(CalenderHelper.timeToDate(
                        info.time));
                ((BuyViewHolder) holder).title.setText(info.class_name);
                ((BuyViewHolder) holder).time.setText(info.ctime.substring(10));
                ((BuyViewHolder) holder).person.setText(info.username);
                ((BuyViewHolder) holder).kemu_info.setText(info.course_title);
                ((BuyViewHolder) holder).mengdian_info.setText(info.shop_name);
                ((BuyViewHolder) holder).mengdian_info_add.setText(info.shop_address);
                ((BuyViewHolder) holder).clasz_name.setText(info.class_name);
                ((BuyViewHolder) holder).start_time.setText(info.date);
                ((BuyViewHolder) holder).teacher_name.setText(info.teacher_name);
                ((BuyViewHolder) holder).type.setText(info.sub_title);
            }
            // Runs for every holder kind once the entry is non-null; startAnimator decides whether
            // this position still needs to animate.
            if (isAnim) {
                startAnimator(holder.mItem, position);
            }
        }
    }

    /**
     * Plays item_bottom_in on view only when position exceeds lastPos, then raises lastPos, so
     * each position animates at most once. Example: after rows 0 to 5 are bound, lastPos is 5.
     * Rebinding row 3 when scrolling back does nothing, while binding row 6 animates it and sets
     * lastPos to 6.
     */
    private void startAnimator(View view, long position) {
        if (position > lastPos) {
            view.startAnimation(
                    AnimationUtils.loadAnimation(mContext, R.anim.item_bottom_in));
            lastPos = position;
        }
    }

    /**
     * Clears any animation still set on the holder's itemView once the holder is detached from the
     * window.
     */
    @Override
    public void onViewDetachedFromWindow(LifeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }


    /**
     * Counts every entry in the shared info list, so heading rows and activity rows are all items.
     */
    @Override
    public int getItemCount() {
        return mRollBean.info.size();
    }

    public void changeData(LifeBean lifeBean) {

    }

    /**
     * Appends to the list the constructor received and redraws every row with
     * notifyDataSetChanged. lastPos is kept, so only positions past the furthest animated one will
     * animate.
     */
    public void addData(List<RollBean.InfoEntity> info) {
        mRollBean.info.addAll(info);
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind and leaves lastPos unchanged.
     */
    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    /**
     * Base holder for every row kind. It binds mItem, the rl_item view that startAnimator
     * animates, so each row layout must contain R.id.rl_item.
     */
    public class LifeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rl_item)
        LinearLayout mItem;

        public LifeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Heading-row holder; onBindViewHolder sets only tv_year, from info.year.
     */
    class TopViewHolder extends LifeViewHolder {

        @Bind(R.id.tv_year)
        TextView tv_year;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for types "1" and "11", with a RecyclerView for the entry's image grid.
     */
    class FanKuiViewHolder extends LifeViewHolder {

        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.person)
        TextView person;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.rcy_image)
        RecyclerView rcy_image;


        public FanKuiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for types "2" and "9"; it shows six text fields and no images.
     */
    class QingjiaViewHolder extends LifeViewHolder {

        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.person)
        TextView person;
        @Bind(R.id.type)
        TextView type;

        public QingjiaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for types "3" and "7"; it has yuanlai, xianzai and status in addition to the six text
     * fields.
     */
    class TiaokeViewHolder extends LifeViewHolder {

        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.person)
        TextView person;
        @Bind(R.id.yuanlai)
        TextView yuanlai;
        @Bind(R.id.xianzai)
        TextView xianzai;
        @Bind(R.id.status)
        TextView status;

        public TiaokeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for types "5" and "10"; it shows act_title and act_address plus a tappable image
     * loaded from act_image.
     */
    class BaomingViewHolder extends LifeViewHolder {

        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.person)
        TextView person;
        @Bind(R.id.image)
        ImageView image;

        public BaomingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for types "4" and "8" and for any view type without its own branch; title and
     * clasz_name both receive info.class_name.
     */
    class BuyViewHolder extends LifeViewHolder {

        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.person)
        TextView person;
        @Bind(R.id.kemu_info)
        TextView kemu_info;
        @Bind(R.id.mengdian_info)
        TextView mengdian_info;
        @Bind(R.id.mengdian_info_add)
        TextView mengdian_info_add;
        @Bind(R.id.clasz_name)
        TextView clasz_name;
        @Bind(R.id.start_time)
        TextView start_time;
        @Bind(R.id.teacher_name)
        TextView teacher_name;

        public BuyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Grid adapter for a FanKuiViewHolder row's image paths, with one item_life_xiangqing cell per
     * path; it reports taps on R.id.imageView.
     */
    private class LifeItemAdapter extends BGARecyclerViewAdapter<String> {

        public LifeItemAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_life_xiangqing);
        }

        /**
         * Registers R.id.imageView as a clickable child so taps reach the listener set in
         * onBindViewHolder.
         */
        @Override
        protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
            viewHolderHelper.setItemChildClickListener(R.id.imageView);
        }

        /**
         * Loads path into the cell's image view, showing image_holder while loading and on
         * failure; loading into a reused view through Glide replaces its earlier request.
         */
        @Override
        protected void fillData(
                BGAViewHolderHelper bgaViewHolderHelper, int position, String path) {
            ImageView iv = bgaViewHolderHelper.getView(R.id.imageView);
            Glide.with(mContext).load(path).placeholder(
                    R.drawable.image_holder)
                    .error(R.drawable.image_holder)
                    .centerCrop()
                    .into(iv);
        }
    }
}
