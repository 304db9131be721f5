package ym.teacher.http.subscribers;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import rx.Subscriber;

import ym.teacher.http.ApiException;
import ym.teacher.http.progress.ProgressCancelListener;
import ym.teacher.http.progress.ProgressDialogHandler;
import ym.teacher.utils.L;
import ym.teacher.utils.ToastUtil;

/**
 * Shows the loading dialog while a request runs, hands every callback to the listener, toasts
 * errors, and unsubscribes when the user cancels the dialog. An answer that comes after its
 * screen was destroyed (its views unbound) is dropped, with the dialog that went with it.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;

    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context) {
        this(mSubscriberOnNextListener, context, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context, boolean showDialog) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true, showDialog);
    }

    private void showProgressDialog() {
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    private void dismissProgressDialog() {
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    private boolean screenGone() {
        // FragmentManager.isDestroyed holds on every API level; Activity.isDestroyed needs API 17.
        return context instanceof FragmentActivity && ((FragmentActivity) context).getSupportFragmentManager().isDestroyed();
    }

    @Override
    public void onCompleted() {
        if (screenGone()) return;
        dismissProgressDialog();
        mSubscriberOnNextListener.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        if (screenGone()) return;
        dismissProgressDialog();
        L.e(e, "request failed");
        if (e instanceof ApiException) {
            if (e.getMessage() != null) {
                ToastUtil.show(e.getMessage());
            }
        } else {
            ToastUtil.show("网络连接失败，请检查网络后重试");
        }
        mSubscriberOnNextListener.onError(e);
    }

    @Override
    public void onNext(T t) {
        if (screenGone()) return;
        mSubscriberOnNextListener.onNext(t);
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        mSubscriberOnNextListener.onCancle();
    }
}
