/*
 * Shows a teacher's life-circle feed in a RecyclerView with four row kinds: a year header, two
 * text-only kinds and a text row with a grid of images. getItemViewType picks the kind from each
 * InfoEntity, onCreateViewHolder inflates the matching layout and onBindViewHolder fills the
 * holder. Each delete button opens a confirmation dialog whose confirm button sends a delete
 * request, and a zero status in the reply removes the entry and redraws the list. The adapter
 * reads and changes the entry list held by the LifeBean passed in, and addData appends to that
 * same list.
 */
package ym.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LifeBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.PhotoActivity;
import ym.teacher.ui.widget.CustomDialog;
import ym.teacher.utils.CalenderHelper;
import ym.teacher.utils.ToastUtil;

public class LifeAdapter extends RecyclerView.Adapter<LifeAdapter.LifeViewHolder> {
    private Context mContext;
    private LifeBean mLifeBean;
    private long lastPos = -1;
    private static final int ITEM_IMAGE_TEXT = 3;
    private static final int ITEM_TXT_ONLY = 2;
    private static final int ITEM_TXT = 1;
    private static final int ITEM_FIRST = 0;
    private boolean isAnim = true;
    private SubscriberOnNextListener<ResponseBody> deleteListener;
    /**
     * Same list object as mLifeBean.info, so removals in delete and appends in addData are seen by
     * getItemViewType and onBindViewHolder, which read through this field.
     */
    private List<LifeBean.InfoEntity> mInfo;

    public LifeAdapter(Context context, LifeBean lifeBean) {
        mContext = context;
        mLifeBean = lifeBean;
        mInfo = mLifeBean.info;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries without a teacher_id are year headers. Otherwise an entry with no images is
        // text-only: type "2" gives ITEM_TXT_ONLY and type "1" gives ITEM_TXT. Every other entry,
        // such as type "1" with two images or type "3" with none, becomes ITEM_IMAGE_TEXT.
        return mInfo.get(position).teacher_id == null ? ITEM_FIRST : (mInfo.get(position).type.equals("2") && mInfo.get(position).images.size() == 0) ? ITEM_TXT_ONLY : (mInfo.get(position).type.equals("1") && mInfo.get(position).images.size() == 0) ? ITEM_TXT : ITEM_IMAGE_TEXT;
    }

    @Override
    public LifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LifeViewHolder holder;
        if (viewType == ITEM_FIRST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_top, parent, false);
            holder = new TopViewHolder(view);
        } else if (viewType == ITEM_TXT_ONLY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_bingjia, parent, false);
            holder = new TXTOnlyHolder(view);
        } else if (viewType == ITEM_TXT) {
            // Type 1 text rows get their own layout but the same TXTOnlyHolder as type 2, so
            // onBindViewHolder fills both through its TXTOnlyHolder branch.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_renwu, parent, false);
            holder = new TXTOnlyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life, parent, false);
            holder = new ImageAndTXTHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(LifeViewHolder holder, final int position) {
        // Holders are told apart by class, not by view type. Each delete listener captures the
        // position at bind time; it stays current because a successful delete calls
        // notifyDataSetChanged, which rebinds the rows with their new positions.
        if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).tv_year.setText(mInfo.get(position).year);
        } else if (holder instanceof TXTOnlyHolder) {
            ((TXTOnlyHolder) holder).date.setText(CalenderHelper.timeToDate(mInfo.get(position).time));
            ((TXTOnlyHolder) holder).time.setText(mInfo.get(position).ctime);
            ((TXTOnlyHolder) holder).content.setText(mInfo.get(position).content);
            ((TXTOnlyHolder) holder).delete.setOnClickListener(new OnDeleteListener(position));
        } else if (holder instanceof TXTHolder) {
            ((TXTHolder) holder).date.setText(CalenderHelper.timeToDate(mInfo.get(position).time));
            ((TXTHolder) holder).time.setText(mInfo.get(position).ctime);
            ((TXTHolder) holder).content.setText(mInfo.get(position).content);
            ((TXTHolder) holder).delete.setOnClickListener(new OnDeleteListener(position));
        } else if (holder instanceof ImageAndTXTHolder) {
            ((ImageAndTXTHolder) holder).date.setText(CalenderHelper.timeToDate(mInfo.get(position).time));
            ((ImageAndTXTHolder) holder).time.setText(mInfo.get(position).ctime);
            ((ImageAndTXTHolder) holder).title.setText(mInfo.get(position).content);
            // Entries with images get a three-column grid and a fresh LifeItemAdapter. Otherwise
            // the adapter is set to null so a recycled row does not keep showing the images of the
            // entry it held before.
            if (mInfo.get(position).images.size() > 0) {
                ((ImageAndTXTHolder) holder).rcy_image.setLayoutManager(new GridLayoutManager(mContext, 3));
                final LifeItemAdapter adapter = new LifeItemAdapter(((ImageAndTXTHolder) holder).rcy_image);
                // The position passed to the click is the tapped image within this entry's grid,
                // and it shadows the outer row position.
                adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(ViewGroup parent, View childView, int position) {
                        // The grid's image strings are copied into an ArrayList because
                        // putStringArrayListExtra needs one; PhotoActivity receives it under
                        // "path" and the tapped index under "index".
                        ArrayList<String> list = new ArrayList<String>();
                        list.addAll(adapter.getDatas());
                        mContext.startActivity(new Intent(mContext, PhotoActivity.class).putStringArrayListExtra("path", list).putExtra("index", position));
                    }
                });
                adapter.setDatas(mInfo.get(position).images);
                ((ImageAndTXTHolder) holder).rcy_image.setAdapter(adapter);
            } else {
                ((ImageAndTXTHolder) holder).rcy_image.setAdapter(null);
            }
            ((ImageAndTXTHolder) holder).delete.setOnClickListener(new OnDeleteListener(position));
        }
    }

    /**
     * Image grid adapter for one entry: each cell is an item_life_xiangqing view whose imageView
     * reports clicks to the child click listener set in onBindViewHolder.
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
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, String model) {
            // Glide loads the string as a path or URL into an 80 by 80 center-cropped image,
            // showing image_holder while loading and again if loading fails.
            Glide.with(mContext)
                    .load(model)
                    .override(80, 80)
                    .placeholder(R.drawable.image_holder)
                    .error(R.drawable.image_holder)
                    .centerCrop()
                    .into((ImageView) bgaViewHolderHelper.getView(R.id.imageView));
        }
    }

    /**
     * Base holder for all four row kinds. Its constructor binds the shared rl_item view into
     * mItem, and each subclass binds again in its own constructor for its extra views.
     */
    public class LifeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_item)
        LinearLayout mItem;


        public LifeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ImageAndTXTHolder extends LifeViewHolder {
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.rcy_image)
        RecyclerView rcy_image;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;

        public ImageAndTXTHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class TXTHolder extends LifeViewHolder {
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.time)
        TextView time;

        public TXTHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TXTOnlyHolder extends LifeViewHolder {
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.time)
        TextView time;

        public TXTOnlyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TopViewHolder extends LifeViewHolder {
        @Bind(R.id.tv_year)
        TextView tv_year;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void startAnimator(View view, long position) {
        if ((position) > lastPos) {
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_bottom_in);
            view.startAnimation(animation);
            lastPos = position;
        }
    }

    /**
     * Click handler for a row's delete button, holding the row position it was bound with.
     */
    class OnDeleteListener implements View.OnClickListener {
        private int position;

        public OnDeleteListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            // The dialog asks the user to confirm the deletion, with the cancel label before the
            // confirm label. Only confirm sends the request, and both buttons dismiss the dialog.
            final CustomDialog dialog = new CustomDialog(mContext, R.style.mystyle, R.layout.customdialog_no_phone, "您确定要删除这条记录吗", "取消", "确定");
            dialog.setBtnListener(new CustomDialog.DialogListener() {
                @Override
                public void confirmOnclick() {
                    delete(v, position);
                    dialog.dismiss();
                }

                @Override
                public void cancelOnclick() {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    /**
     * Builds a DeleteTeacherLifeCircle request from the teacher_id and circle_id of the entry at
     * position, then sends it through HttpMethods with a ProgressSubscriber wrapping the reply
     * listener. The list is not changed until the reply arrives.
     */
    private void delete(View v, final int position) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest._class = "DeleteTeacherLifeCircle";
        baseRequest.teacher_id = mLifeBean.info.get(position).teacher_id;
        baseRequest.circle_id = mLifeBean.info.get(position).circle_id;
        deleteListener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The reply body is parsed as a JSON object. Its msg is toasted whatever the
                    // status, and only status 0 removes the entry. A read or parse error prints a
                    // stack trace and leaves the list unchanged.
                    String string = responseBody.string();
                    JSONObject obj = new JSONObject(string);
                    ToastUtil.show(obj.getString("msg"));
                    if (obj.getInt("status") == 0) {
                        // Removing from mLifeBean.info also removes the entry from mInfo, since
                        // both fields hold the same list.
                        mLifeBean.info.remove(position);
                        notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().DeleteTeacherLifeCircle(new ProgressSubscriber<ResponseBody>(deleteListener, mContext), baseRequest);
    }

    @Override
    public void onViewDetachedFromWindow(LifeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on a row that leaves the screen, so the animation does
        // not carry on when the view is reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // A null entry list counts as empty.
        return mLifeBean.info == null ? 0 : mLifeBean.info.size();
    }

    /**
     * Appends to the same list the adapter reads from and redraws every row; mLifeBean.info must
     * not be null here.
     */
    public void addData(List<LifeBean.InfoEntity> info) {
        mLifeBean.info.addAll(info);
        notifyDataSetChanged();
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }
}
