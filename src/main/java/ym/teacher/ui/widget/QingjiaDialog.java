/*
 * Shows a dialog with a radio group and a free-text box, and reports what was entered to a
 * registered listener. onCreate inflates the layout and wires two clicks: the close icon only
 * dismisses, while the submit text reads the checked button's tag and the typed text. It refuses
 * empty text with a toast, and otherwise calls the listener and dismisses. The listener field is
 * shared by setOnSubmitListener, the submit click and onStop, which clears it.
 */
package ym.teacher.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import ym.teacher.R;
import ym.teacher.ui.fragment.MyCourseFragment;
import ym.teacher.utils.ToastUtil;

public class QingjiaDialog extends Dialog {

    private Context context;
    private ImageView iv_close;

    private RadioGroup rg;
    private EditText edt_other;
    private TextView tv_submmit;

    private onSubmitListener listener;

    public QingjiaDialog(Context context) {
        super(context);
    }

    public QingjiaDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public QingjiaDialog(MyCourseFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customview);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rg = (RadioGroup) findViewById(R.id.rg);
        edt_other = (EditText) findViewById(R.id.edt_other);
        tv_submmit = (TextView) findViewById(R.id.tv_submmit);
        tv_submmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String state = "";
                // getCheckedRadioButtonId returns -1 when no button is checked, so state stays ""
                // and submission still goes ahead without a choice.
                if (rg.getCheckedRadioButtonId() != -1) {
                    // The checked button's tag is cast to String, so every button in the group
                    // needs a String tag or a ClassCastException is thrown here.
                    state = (String) rg.findViewById(rg.getCheckedRadioButtonId()).getTag();
                }
                String other = edt_other.getText().toString();
                // Only the typed reason is mandatory; on empty text a toast asks for it and the
                // dialog stays open.
                if (TextUtils.isEmpty(other)) {
                    ToastUtil.show("请输入请假原因");
                } else {
                    // The listener runs before dismiss, so it sees the dialog still showing; state
                    // may be "" and other is never empty here.
                    listener.onSubmit(state, other);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the reference here means a dialog kept around after it stops does not hold on
        // to the caller's listener.
        this.listener = null;
    }

    /**
     * Set before each show: onStop drops it.
     */
    public void setOnSubmitListener(onSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the checked button's tag (or "" when none is checked) and the non-empty free text.
     */
    public interface onSubmitListener {
        void onSubmit(String state, String other);
    }
}
