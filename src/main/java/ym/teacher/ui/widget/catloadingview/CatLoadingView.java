/*
 * A dialog showing the cat_loading layout: the back key cancels it only when cancelable is true, a
 * touch outside never does, and cancels reach cancelListener.
 */
package ym.teacher.ui.widget.catloadingview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import ym.teacher.R;

/**
 * The loading dialog ProgressDialogHandler shows while a request runs.
 */
public class CatLoadingView extends Dialog {

    public CatLoadingView(Context context, int themeResId, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, themeResId);
        setContentView(R.layout.cat_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(cancelListener);
    }
}
