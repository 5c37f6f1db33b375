/*
 * Shows a full-screen ad image whose path comes in the "imagePath" extra, counts down three
 * seconds on screen, then opens MainActivity. The countdown is a chain of delayed "what == 1"
 * messages on one Handler, each scheduling the next until count reaches 0. Tapping llTg cancels
 * the pending message and leaves at once. redirectTo is shared by both paths, and its isstart flag
 * lets only the first caller start MainActivity.
 */
package com.selnolin.newstar.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.base.BaseActivity;
import com.selnolin.newstar.ui.activity.main.MainActivity;
import com.selnolin.newstar.utils.GlideUtils;

public class GuangGaoActivity extends BaseActivity {

    ImageView ivTp;
    LinearLayout llTg;
    TextView tvTopt, tvDjs;
    /**
     * Seconds left on the countdown; each tick takes one off before it is shown.
     */
    int count = 3;
    String imagePath;
    /**
     * Cleared by the first redirectTo call so the countdown and the skip tap cannot both launch
     * MainActivity.
     */
    private boolean isstart = true;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                count--;
                // From 3, the ticks show "2S" and "1S" a second apart, then "0S" and leave, about
                // three seconds after initView posts the first message.
                if (count > 0) {
                    tvDjs.setText(count + "S");
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    tvDjs.setText(count + "S");
                    redirectTo();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_guanggao;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        ivTp = (ImageView) findViewById(R.id.iv_tp);
        llTg = (LinearLayout) findViewById(R.id.ll_tg);
        tvTopt = (TextView) findViewById(R.id.tv_topt);
        tvDjs = (TextView) findViewById(R.id.tv_djs);

        imagePath = getBundle().getString("imagePath");
        GlideUtils.loadImageViewBg(this, imagePath, ivTp);

        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void initData() {
        llTg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view and dropping queued ticks keeps a second tap or a late tick
                // from calling redirectTo again.
                llTg.setEnabled(false);
                if (handler != null) {
                    handler.removeMessages(1);
                }
                redirectTo();
            }
        });
        tvDjs.setText(3 + "S");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The isstart check and its reset sit inside one synchronized call, so a second call finds the
     * flag already false.
     */
    private synchronized void redirectTo() {
        if (isstart) {
            System.out.println("GuangGaoActivity");
            isstart = false;
            Intent intent = new Intent(GuangGaoActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token drops every pending message, so no tick runs after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
