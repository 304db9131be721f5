/*
 * A Handler that creates and removes one CatLoadingView in response to SHOW_PROGRESS_DIALOG and
 * DISMISS_PROGRESS_DIALOG messages. Messages are handled on the thread whose Looper the Handler
 * was built with. At most one view exists because it is created only while pd is null and pd is
 * cleared on dismiss. When the dialog is cancelable, its cancel callback goes to the
 * ProgressCancelListener.
 */
package ym.teacher.http.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import ym.teacher.R;
import ym.teacher.ui.widget.catloadingview.CatLoadingView;

/**
 *(1)ProgressDialog的创建和销毁；
 *(2)Progressdialog的属性的统一设置，防止同时有两个Progressdialog出现。
 */
public class ProgressDialogHandler extends Handler {
	public static final int SHOW_PROGRESS_DIALOG = 1;
	public static final int DISMISS_PROGRESS_DIALOG = 2;

	private CatLoadingView pd;
	private Context context;
	private boolean cancelable;
	/**
	 * Defaults to true. When false, the view is still created but never shown.
	 */
	private boolean isShow = true;

	private ProgressCancelListener mProgressCancelListener;

	public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, boolean ...isShow) {
		super();
		this.context = context;
		this.mProgressCancelListener = mProgressCancelListener;
		this.cancelable = cancelable;
        // Only the first optional flag is used; with none passed, isShow keeps its default.
        if (isShow!=null&&isShow.length>0){
            this.isShow=isShow[0];
        }
	}

	//初始化dialog
	private void initProgressDialog() {
		// While pd is non-null, further show messages do nothing, including when isShow was false
		// and pd was never shown.
		if (pd == null) {
			// The cancel listener is passed only when cancelable is true.
			pd = new CatLoadingView(context, R.style.cat_dialog, cancelable, cancelable ? new CustomerProgressListener() : null);

			if (!pd.isShowing()&&isShow) {
				pd.show();
			}
		}

	}
	//销毁dialog
	private void dismissProgressDialog() {
		if (pd != null) {
			pd.dismiss();
			// Clearing pd lets the next show message build a fresh view.
			pd = null;
		}
	}

	//接收message
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				initProgressDialog();
				break;
			case DISMISS_PROGRESS_DIALOG:
				dismissProgressDialog();
				break;
		}
	}
	//dialog取消监听
	class CustomerProgressListener implements DialogInterface.OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialog) {
			// Reached only when cancelable was true, because only then was this listener attached.
			mProgressCancelListener.onCancelProgress();
		}

	}

}
