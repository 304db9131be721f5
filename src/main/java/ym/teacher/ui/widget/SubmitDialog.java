/*
 * Shows a dialog that lists the given beans and asks the user to confirm them. The owning
 * CourseTimeFragment is taken as the submit listener, so that fragment must implement
 * onSubmitListener. onCreate inflates the layout, makes the close icon dismiss without a callback,
 * and makes the submit text call the fragment and then dismiss. The RecyclerView is filled once,
 * with the list passed to the constructor.
 */
package ym.teacher.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.SubmitDialogAdapter;
import ym.teacher.bean.SelectDialogBean;
import ym.teacher.ui.fragment.CourseTimeFragment;

public class SubmitDialog extends Dialog {

    private Context context;
    private ImageView iv_close;

    private RecyclerView rcy_list;
    private SubmitDialogAdapter adapter;
    private TextView tv_submmit;

    private ArrayList<SelectDialogBean> beans;

    private onSubmitListener listener;


    public SubmitDialog(CourseTimeFragment fragment, Context context, int themeResId, ArrayList<SelectDialogBean> beans) {
        super(context, themeResId);

        this.context = context;
        this.beans = beans;
        // Assigning the fragment to this field only compiles because CourseTimeFragment implements
        // onSubmitListener; the listener is never cleared.
        this.listener = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_submit);

        rcy_list = (RecyclerView) findViewById(R.id.rcy_list);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_submmit = (TextView) findViewById(R.id.tv_submmit);

        adapter = new SubmitDialogAdapter(rcy_list);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_submmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No data is passed back; the listener has to read whatever it needs from its own
                // state. It runs before dismiss.
                listener.onSubmit();
                dismiss();
            }
        });

        rcy_list.setLayoutManager(new LinearLayoutManager(context));
        rcy_list.setAdapter(adapter);

        // Data is set after the layout manager and adapter are attached, so the beans appear in
        // their list order.
        adapter.setDatas(beans);
    }

    /**
     * Takes no arguments: a callback only signals that the user confirmed.
     */
    public interface onSubmitListener {
        void onSubmit();
    }
}
