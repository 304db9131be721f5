package ym.teacher.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ym.teacher.R;

/**
 * A message with buttons, in the layout the caller names. The layout holds tv_content (the
 * message), tv_confirm and, for two buttons, tv_cancel. The dialog does not dismiss itself: the
 * listener decides.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private int layoutRes;
    private String message;
    private String cancelText;
    private String confirmText;
    private DialogListener listener;

    /**
     * Keeps the button texts of the layout.
     */
    public CustomDialog(Context context, int themeResId, int layoutRes, String message) {
        this(context, themeResId, layoutRes, message, null, null);
    }

    public CustomDialog(Context context, int themeResId, int layoutRes, String message,
                        String cancelText, String confirmText) {
        super(context, themeResId);
        this.layoutRes = layoutRes;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        initButton(R.id.tv_cancel, cancelText);
        initButton(R.id.tv_confirm, confirmText);
    }

    private void initButton(int id, String text) {
        TextView button = (TextView) findViewById(id);
        // A one-button layout has no tv_cancel.
        if (button == null) {
            return;
        }
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(this);
    }

    public void setBtnListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            listener.cancelOnclick();
        } else {
            listener.confirmOnclick();
        }
    }

    public interface DialogListener {
        void cancelOnclick();

        void confirmOnclick();
    }
}
