package com.selnolin.newstar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selnolin.newstar.R;

/**
 * Base of the app's content dialogs: the subclass builds its Dialog in initDialog (with
 * initMatchDialog or initWrapDialog); showDialog builds it on first use and shows it.
 */
public abstract class BaseDialog {

    protected Context context;
    private Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
    }

    public abstract Dialog initDialog(Context context);

    public void showDialog() {
        if (dialog == null) {
            dialog = initDialog(context);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A dialog as wide as the screen, placed by gravity. */
    public Dialog initMatchDialog(View view, Context context, int gravity, int animStyle) {
        return createDialog(view, context, gravity, animStyle, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A dialog as wide as its content, placed by gravity. */
    public Dialog initWrapDialog(View view, Context context, int gravity, int animStyle) {
        return createDialog(view, context, gravity, animStyle, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Dialog createDialog(View view, Context context, int gravity, int animStyle, int width) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(animStyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }
}
