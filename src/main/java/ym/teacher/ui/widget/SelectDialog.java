/*
 * Shows a fixed-title dialog listing the beans passed to the constructor in a vertical
 * RecyclerView. Clicks on child views of an item go straight to the BGA listener given at
 * construction. The dialog itself does not read the click, so choosing an item and closing the
 * dialog are left to that listener.
 */
package ym.teacher.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import java.util.ArrayList;

import ym.teacher.R;
import ym.teacher.adapter.SelectDialogAdapter;
import ym.teacher.bean.SelectDialogBean;

public class SelectDialog extends Dialog {

    private TextView info;
    private Context context;
    private RecyclerView rcy_list;
    private SelectDialogAdapter adapter;
    private BGAOnItemChildClickListener listener;
    private ArrayList<SelectDialogBean> beans;


    /**
     * The list and listener are only stored here and are used when onCreate first builds the view.
     */
    public SelectDialog(Context context, int themeResId, ArrayList<SelectDialogBean> beans, BGAOnItemChildClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.beans = beans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);

        rcy_list = (RecyclerView) findViewById(R.id.rcy_list);
        info = (TextView) findViewById(R.id.info);
        info.setText("选择");

        // The adapter is built around the RecyclerView it will fill, and is then attached below.
        adapter = new SelectDialogAdapter(rcy_list);

        rcy_list.setLayoutManager(new LinearLayoutManager(context));
        rcy_list.setAdapter(adapter);

        // Data is set after the adapter is attached, so the list renders the beans as given,
        // including an empty list.
        adapter.setDatas(beans);

        adapter.setOnItemChildClickListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears only this field; the adapter keeps the listener it was handed in onCreate.
        listener = null;
    }
}
