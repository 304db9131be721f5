package ym.teacher.ui.widget;

import android.content.Context;

/**
 * The theme's list divider between rows (orientation 1) or columns (0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
