/*
 * Counts down on a TextView: on each tick the view is made unclickable, greyed and shows the whole
 * seconds left, and on finish it becomes clickable again with a retry prompt and accent colour.
 */
package com.selnolin.newstar.ui.views;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selnolin.newstar.R;
import com.selnolin.newstar.application.MyApp;

public class TimeCount extends CountDownTimer {

    private TextView textView;

    public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;

    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setTextColor(MyApp.getInstance().getResources().getColor(R.color.matching_color));
        // 设置可点击
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 设置不可点击
        textView.setClickable(false);
        textView.setTextColor(MyApp.getInstance().getResources().getColor(R.color.text_999));
        // Integer division truncates, so 59500 ms shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒");

    }

}
