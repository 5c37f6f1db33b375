package com.selnolin.newstar.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The download progress dialog of the app update (style, max, progress and message as in
 * ProgressDialog).
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
