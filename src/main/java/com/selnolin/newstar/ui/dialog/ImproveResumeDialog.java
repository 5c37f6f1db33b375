/*
 * Offers a single confirm button that opens CreateResumeActivity with the current step as an
 * extra, then dismisses itself. The step defaults to 1 and can be changed with setStep.
 */
package com.selnolin.newstar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnolin.newstar.R;
import com.selnolin.newstar.ui.activity.resume.CreateResumeActivity;

public class ImproveResumeDialog extends Dialog {

    private Context context;
    /**
     * Read only when the button is tapped, so a setStep call made after show still takes effect.
     */
    int step = 1;

    public ImproveResumeDialog(Context context) {
        super(context, R.style.custom_dialog2);
        this.context = context;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_improve_resume);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateResumeActivity.class);
                // The activity receives the value under the key "step".
                intent.putExtra("step", step);
                context.startActivity(intent);
                // Dismissed after startActivity, so the launch request is already made when the
                // dialog closes.
                dismiss();
            }
        });
    }
}
