package ym.teacher.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A header shown above a RecyclerView whose adapter knows nothing of it. In a LinearLayout it is
 * put above the list. Elsewhere it lies over the list's top edge: the first row is pushed down by
 * the header's height and the header follows that row when the list scrolls.
 */
public class RecyclerViewHeader extends FrameLayout {

    private RecyclerView mRecycler;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public static RecyclerViewHeader fromXml(Context context, @LayoutRes int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        View.inflate(context, layoutRes, header);
        return header;
    }

    /**
     * Call after the list has its layout manager.
     */
    public void attachTo(RecyclerView recycler) {
        ViewGroup parent = (ViewGroup) recycler.getParent();
        int index = parent.indexOfChild(recycler);
        if (parent instanceof LinearLayout) {
            parent.addView(this, index, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        mRecycler = recycler;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, recycler.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, recycler.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, recycler.getId());
            parent.addView(this, index + 1, params);
        } else {
            parent.addView(this, index + 1, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) < firstRowSize()) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
    }

    private int firstRowSize() {
        RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private void follow() {
        View first = mRecycler.getLayoutManager().findViewByPosition(0);
        setTranslationY(first == null ? -getHeight() : first.getTop() - getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRecycler != null) {
            // Rows laid out before the header was measured got no room for it.
            post(new Runnable() {
                @Override
                public void run() {
                    mRecycler.invalidateItemDecorations();
                }
            });
        }
    }
}
