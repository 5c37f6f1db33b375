// Stand-in for AlertView's AlertView: a dialog with title, message and buttons. Destructive buttons
// come first (positions 0..), then the others, then cancel (CANCELPOSITION, -1).
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (270 * dp));
        int pad = (int) (16 * dp);
        if (title != null) {
            TextView tv = text(context, title, pad, Color.BLACK);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tv);
        }
        if (msg != null) root.addView(text(context, msg, pad, Color.DKGRAY));
        int position = 0;
        if (destructive != null)
            for (String s : destructive) root.addView(button(context, s, position++, pad, Color.RED));
        if (others != null)
            for (String s : others) root.addView(button(context, s, position++, pad, Color.rgb(0x05, 0x7d, 0xff)));
        if (cancel != null) root.addView(button(context, cancel, CANCELPOSITION, pad, Color.GRAY));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView text(Context context, String s, int pad, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    private TextView button(Context context, String s, final int position, int pad, int color) {
        TextView tv = text(context, s, pad, color);
        tv.setTextSize(17);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onItemClick(AlertView.this, position);
            }
        });
        return tv;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
