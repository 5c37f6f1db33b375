/*
 * Builds a centred wallet dialog through BaseDialog's initWrapDialog, using the input-method
 * window animation. It has a close icon and a task button, and this class handles clicks for both.
 * Either tap dismisses the dialog. Only the task button first calls the callback given to the
 * constructor.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.selnolin.newstar.R;

/**
 * 收益中心-我的钱包
 */
public class IncomeMoneyWalletDialog extends BaseDialog implements View.OnClickListener {

    private DialogCallback callback;

    public IncomeMoneyWalletDialog(Context context, DialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_income_money_wallet, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_task).setOnClickListener(this);
        return initWrapDialog(view, context, Gravity.CENTER, android.R.style.Animation_InputMethod);
    }

    @Override
    public void onClick(View v) {
        // The close icon skips the callback and only dismisses; the task button notifies the
        // callback before dismissing.
        if (v.getId() == R.id.btn_task) {
            callback.onClick();
        }
        dismissDialog();
    }

    //自定义callback，方便外部调用
    public interface DialogCallback {
        void onClick();
    }
}
