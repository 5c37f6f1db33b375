// Stand-in for Android-PickerView's BasePickerView: a dialog with a cancel / title / confirm bar above
// a row of NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    private final Dialog dialog;
    private final boolean isDialog;
    private final LinearLayout container;
    protected final LinearLayout pickers;
    private final int textSize;

    protected BasePickerView(Context context, boolean isDialog, String title, int titleColor, int submitColor, int cancelColor,
                             int subCalSize, int contentTextSize) {
        this.context = context;
        this.isDialog = isDialog;
        this.textSize = contentTextSize;
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * dp);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", cancelColor, subCalSize, pad);
        TextView titleView = barText(title == null ? "" : title, titleColor != 0 ? titleColor : Color.BLACK, subCalSize, pad);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", submitColor, subCalSize, pad);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);
        pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        container.addView(pickers);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    private TextView barText(String s, int color, int size, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        if (color != 0) tv.setTextColor(color);
        if (size > 0) tv.setTextSize(size);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected NumberPicker addPicker() {
        NumberPicker p = new NumberPicker(context);
        if (textSize > 0) p.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        pickers.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    protected abstract void returnData(View v);

    protected void onShow() {
    }

    public void show() {
        onShow();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
