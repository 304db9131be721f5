/*
 * Draws light-grey grid lines in a RecyclerView: getItemOffsets reserves a strip of mSize px on
 * each cell's right and bottom, and onDraw paints into those strips.
 */
package ym.teacher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines: a 1 dp line right of and under every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        // 1 dp rounded to whole pixels, never below 1: density 2.75 gives 3 px.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            int bottom = child.getBottom();
            // The bottom strip reaches right + mSize, so it also fills the corner where the two
            // strips meet.
            c.drawRect(child.getLeft(), bottom, right + mSize, bottom + mSize, mPaint);
            c.drawRect(right, child.getTop(), right + mSize, bottom, mPaint);
        }
    }
}
