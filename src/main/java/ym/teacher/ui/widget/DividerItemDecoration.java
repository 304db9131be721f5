package ym.teacher.ui.widget;

import android.content.Context;

/**
 * The theme's list divider between rows (VERTICAL) or columns (HORIZONTAL).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
