/*
 * Sends all toasts through one shared Toast, so a new message replaces the visible one instead of
 * stacking, and holds back quick repeats of the same text. The int overloads look up a string
 * resource and hand it to the text versions.
 */
package com.selnolin.newstar.nohttp;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 单例模式，防止toast显示时间过长
 *
 */
public class ToastUtil {

    /**
     * Created on first use with that call's context and gravity; later calls reuse it, so a later
     * gravity or offset is not applied.
     */
    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;

    public static void showToast(Context context, int resourseId) {
        showToast(context, context.getString(resourseId));
    }

    public static void showToast(Context context, int resourseId, int gravity) {
        showToast(context, context.getString(resourseId), gravity, 0, 0);
    }

    public static void showToast(Context context, String s, int gravity) {
        showToast(context, s, gravity, 0, 0);

    }

    public static void showToast(Context context, int resourseId, int gravity, int xOffset, int yOffset) {
        showToast(context, context.getString(resourseId), gravity, xOffset, yOffset);
    }

    /**
     * Show Toast.
     *
     * @param context Context.
     * @param mgs     text.
     */
    public static void showToast(Context context, String mgs) {
        if (toast == null) {
            toast = Toast.makeText(context, mgs, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            oldMsg = mgs;
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // The same text within 2000 ms of the last show is dropped: "A" at 0 ms, again at 1500
            // ms is skipped, again at 2500 ms shows and moves oneTime to 2500.
            if (mgs.equals(oldMsg)) {
                if (twoTime - oneTime > 2000) {
                    toast.show();
                    oneTime = twoTime;
                }
            } else {
                // Different text is swapped into the existing Toast and shown at once.
                oldMsg = mgs;
                toast.setText(mgs);
                toast.show();
                oneTime = twoTime;
            }
        }
    }

    /**
     * Show Toast.
     *
     * @param context Context.
     * @param mgs     text.
     * @param gravity The gravity of the toast.
     * @param xOffset An offset in the x direction.
     * @param yOffset An offset in the y direction.
     */
    public static void showToast(Context context, String mgs, int gravity, int xOffset, int yOffset) {
        if (toast == null) {
            toast = Toast.makeText(context, mgs, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (mgs.equals(oldMsg)) {
                // Here a repeated text is shown again as soon as the clock has moved past oneTime,
                // unlike the 2000 ms gap of the two-argument version.
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = mgs;
                toast.setText(mgs);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

}
