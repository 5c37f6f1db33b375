/*
 * Shows a centred two-action dialog for one list position and reports the tapped action to a
 * listener, then cancels itself. The position is fixed when the dialog is built and passed back
 * unchanged. Both click handlers call the listener directly, so setDialogViewListener must be
 * called before either button can be tapped. The window is sized after setContentView to 80% of
 * the default display width, with its height wrapped to the content.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnolin.newstar.R;

public class DeleteUserResumeDialog extends Dialog {

    Context context;
    /**
     * Passed unchanged to whichever listener callback fires, so it must match the caller's list
     * index.
     */
    int position;

    public DeleteUserResumeDialog(Context context, int position) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The null parent means the root's own layout size is ignored, so the window attributes
        // below decide the size.
        View viewContent = inflater.inflate(R.layout.dialog_delete_user_resume, null);
        setContentView(viewContent);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Clearing the decor padding lets the content fill the whole computed width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Example: a display 1080 px wide gives lp.width = (int)(1080 * 0.8) = 864 px.
        lp.width = (int) (defaultDisplay.getWidth() * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvDelete = (TextView) viewContent.findViewById(R.id.tv_delete);
        TextView tvDetial = (TextView) viewContent.findViewById(R.id.tv_detial);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
                // The listener runs first, then the dialog closes.
                cancel();
            }
        });
        tvDetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as delete: report the position, then cancel.
                listener.onDetial(position);
                cancel();
            }
        });
    }

    public interface DialogViewListener {
        void onDelete(int position);

        void onDetial(int position);
    }

    /**
     * Set from outside after construction and read only inside the click handlers.
     */
    private DialogViewListener listener;

    public void setDialogViewListener(DialogViewListener listener) {
        this.listener = listener;
    }
}
