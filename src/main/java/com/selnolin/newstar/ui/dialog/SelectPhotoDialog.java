/*
 * Bottom action sheet with three media choices and a cancel entry. initDialog inflates the layout,
 * wires all four views to the single onClick, and passes the view to initMatchDialog with bottom
 * gravity and the input-method animation. onClick chooses by view id, reports the choice to the
 * DialogCallback, then closes the sheet.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.selnolin.newstar.R;

public class SelectPhotoDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Must be non-null: each of the three choice taps calls it directly, without a check.
     */
    private DialogCallback callback;

    public SelectPhotoDialog(Context context, DialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public Dialog initDialog(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_upload_img, null);
        inflate.findViewById(R.id.tv_xiangce).setOnClickListener(this);
        inflate.findViewById(R.id.tv_pai_zhao).setOnClickListener(this);
        inflate.findViewById(R.id.tv_pai_shipin).setOnClickListener(this);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return initMatchDialog(inflate, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiangce:
                callback.onClickXiangce();
                break;
            case R.id.tv_pai_zhao:
                callback.onClickPaiZhao();
                break;
            case R.id.tv_pai_shipin:
                callback.onClickPaiShipn();
                break;
            case R.id.tv_cancel:
                dismissDialog();
                break;
        }
        // Runs after whichever branch matched, so the sheet closes once the callback has returned.
        dismissDialog();
    }

    public interface DialogCallback {
        void onClickXiangce();
        void onClickPaiZhao();
        void onClickPaiShipn();
    }
}
