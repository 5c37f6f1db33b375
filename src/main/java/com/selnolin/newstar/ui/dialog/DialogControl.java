/*
 * Contract for showing a progress wait dialog, with an optional resource or text message, and
 * hiding it.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.ProgressDialog;

public interface DialogControl {
    ProgressDialog showWaitDialog();

    ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog(String text);

    void hideWaitDialog();
}
