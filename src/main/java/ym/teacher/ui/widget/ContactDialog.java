package ym.teacher.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ym.teacher.R;

/**
 * Shows a phone number; its call button hands the number to the dialler. setPhone needs the views,
 * so callers call it after show().
 */
public class ContactDialog extends Dialog implements View.OnClickListener {

    private TextView mTvPhone;
    private String phone;

    public ContactDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact);
        mTvPhone = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        mTvPhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the number, so no call permission is needed.
        if (v.getId() == R.id.tv_confirm) {
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
        dismiss();
    }
}
