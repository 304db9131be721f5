package ym.teacher.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the given drawable under each row of a vertical list.
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, Drawable divider) {
        super(context, VERTICAL);
        setDrawable(divider);
    }
}
