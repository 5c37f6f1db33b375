package com.selnolin.newstar.utils;

import android.os.CountDownTimer;

/**
 * Whole-second countdown: onTick gets the seconds left, then onFinish.
 */
public class CountDownUtils {
    private CountDownTimer timer;
    private CountDownTimerListener listener;

    public interface CountDownTimerListener {
        void onTick(String seconds);

        void onFinish();
    }

    public CountDownUtils(int seconds) {
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        };
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void onStart() {
        timer.start();
    }

    public void onStop() {
        timer.cancel();
    }
}
