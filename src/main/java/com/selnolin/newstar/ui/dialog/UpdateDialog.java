/*
 * Version prompt dialog that shows a version string. Its dismiss icon and update button are both
 * routed to one caller-supplied click listener. The constructor only stores the values; onCreate
 * sets the layout and initView binds them to the views.
 */
package com.selnolin.newstar.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.newstar.R;

public class UpdateDialog extends Dialog {

    private TextView tvVersion;
    private int isUpdate;
    private String url;
    private String version;
    private View.OnClickListener mClickListener;
    private ImageView ivDismiss;
    private Activity activity;
    private TextView tvUpdate;

    @SuppressLint("NewApi")
	public UpdateDialog(Context context, int themeResId, int isUpdate, String url, String version, View.OnClickListener mClickListener) {
        super(context, themeResId);
        // The cast requires an Activity; passing any other Context type throws ClassCastException
        // here.
        activity = (Activity) context;
        this.isUpdate = isUpdate;
        this.url = url;
        this.version = version;
        this.mClickListener = mClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        initView();
    }

    @SuppressLint("NewApi")
	private void initView() {
        tvVersion = (TextView) findViewById(R.id.tv_version);
        ivDismiss = (ImageView) findViewById(R.id.iv_dismiss);
        tvUpdate = (TextView) findViewById(R.id.tv_update);

        tvVersion.setText(version);
        // Only isUpdate == 1 leaves the dismiss icon at its layout visibility; any other value,
        // such as 0, forces it visible. The same listener is attached to both views either way, so
        // the caller must tell them apart by view id.
        if (isUpdate != 1) {
            ivDismiss.setVisibility(View.VISIBLE);
        }

        ivDismiss.setOnClickListener(mClickListener);
        tvUpdate.setOnClickListener(mClickListener);
    }


}
