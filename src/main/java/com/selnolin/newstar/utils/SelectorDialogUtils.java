/*
 * Shows bottom-sheet pickers that choose one entry from a string list, a single year-month(-day)
 * date, or a start/end pair written straight into two TextViews. A single shared instance sits on
 * static state: the callback read when a choice is confirmed, and the last built picker, which
 * each selection listener dismisses. The callback is read only when the user confirms, so
 * setCallback may be chained after initRadioPicker or initDatePicker even though those show the
 * picker before returning. Date pickers offer dates from January 1 seventy years back up to today,
 * and open on today.
 */
package com.selnolin.newstar.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selnolin.newstar.R;
import com.selnolin.newstar.nohttp.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectorDialogUtils {
    /**
     * Lazily created shared instance; creation is not synchronized, so getInstance is meant for
     * the UI thread.
     */
    private static SelectorDialogUtils dialog;
    /**
     * Static, so one callback serves every picker; setting it on any instance replaces the one
     * used by pickers already showing.
     */
    private static SelectorCallback callback;
    /**
     * Holds the most recent options picker so its anonymous listener can dismiss it; building a
     * new one replaces it.
     */
    private static OptionsPickerView optionsPickerView;
    /**
     * Shared by initDatePicker and initStartEndPicker; each listener dismisses whatever picker
     * this field holds at confirm time.
     */
    private static TimePickerView timePickerView;

    public void setCallback(SelectorCallback callback) {
        SelectorDialogUtils.callback = callback;
    }

    /**
     * Returns the same object on every call after the first, so the chained init methods all act
     * on one instance.
     */
    public static SelectorDialogUtils getInstance() {
        if (dialog == null) {
            dialog = new SelectorDialogUtils();
        }
        return dialog;
    }

    /**
     * Builds and immediately shows a one-column picker over list; on confirm it passes the chosen
     * string to the callback and closes.
     */
    public SelectorDialogUtils initRadioPicker(Context context, String title, final List<String> list) {
        optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index in the first column, so it maps straight into list; the
                // second and third columns are unused because only one list is set.
                if (callback != null)
                    callback.returnValue(list.get(options1));
                optionsPickerView.dismiss();
            }
        })
                .setTitleText(title)
                .setDividerColor(context.getResources().getColor(R.color.divider))
                .setTextColorCenter(context.getResources().getColor(R.color.text_333))
                .setContentTextSize(16)
                .setSubmitColor(context.getResources().getColor(R.color.theme))
                .setSubCalSize(16)
                .setCancelColor(context.getResources().getColor(R.color.text_999))
                .setTextColorOut(context.getResources().getColor(R.color.text_999))
                .setLineSpacingMultiplier(2.5f)
                .build();
        // The anonymous listener looks up the captured list by index, so the list passed here must
        // keep its contents while the picker is open.
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
        return this;
    }

    /**
     * hasDay switches between year-month and year-month-day wheels and the matching output format.
     */
    public SelectorDialogUtils initDatePicker(Context context, final boolean hasDay) {
        Calendar startDate = Calendar.getInstance();  //开始日期
        // For a current year Y this gives January 1 of Y-70 as the earliest selectable date.
        startDate.set(startDate.get(Calendar.YEAR) - 70, Calendar.JANUARY, 1);
        Calendar selectedDate = Calendar.getInstance();  //选定日期
        // Only the date fields are reset, so the time of day from getInstance is kept; the end
        // bound is built the same way, so today is the latest choice.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();   //结束日期
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Output is "yyyy-MM-dd" when days are shown, otherwise "yyyy-MM", matching the
                // wheels chosen in setType.
                SimpleDateFormat format = new SimpleDateFormat(hasDay ? "yyyy-MM-dd" : "yyyy-MM");
                String timVal = format.format(new Date(date.getTime()));
                if (callback != null)
                    callback.returnValue(timVal);
                // Dismisses through the static field, which is this picker unless another one was
                // built before the user confirmed.
                timePickerView.dismiss();
            }
        })
                .setTitleText("选择时间")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, hasDay, false, false, false})// 年、月，按需显示日
                .setDividerColor(context.getResources().getColor(R.color.divider))
                .setTextColorCenter(context.getResources().getColor(R.color.text_333))
                .setContentTextSize(16)
                .setSubmitColor(context.getResources().getColor(R.color.theme))
                .setSubCalSize(16)
                .setCancelColor(context.getResources().getColor(R.color.text_999))
                .setTextColorOut(context.getResources().getColor(R.color.text_999))
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Stretches the picker container to full width at the bottom and puts the dialog window at
        // the bottom with a slide animation, so the dialog-style picker looks like a bottom sheet.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        timePickerView.show();
        return this;
    }

    /**
     * Shortcut with days shown and the "至今" handling off.
     */
    public void initStartEndPicker(Context context, int what, TextView tvStartTime, TextView tvEndTime) {
        initStartEndPicker(context, what, true, false, tvStartTime, tvEndTime);
    }

    /**
     * Shortcut with the "至今" handling off.
     */
    public void initStartEndPicker(Context context, int what, boolean hasDay, TextView tvStartTime, TextView tvEndTime) {
        initStartEndPicker(context, what, hasDay, false, tvStartTime, tvEndTime);
    }

    /**
     * what == 1 means the chosen date goes to tvStartTime; any other value sends it to tvEndTime.
     * Each choice is checked against the text already in the other view before it is written.
     */
    public void initStartEndPicker(Context context, final int what, final boolean hasDay, final boolean working, final TextView tvStartTime, final TextView tvEndTime) {
        Calendar startDate = Calendar.getInstance();  //开始日期
        startDate.set(startDate.get(Calendar.YEAR) - 70, Calendar.JANUARY, 1);
        Calendar selectedDate = Calendar.getInstance();  //选定日期
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();   //结束日期
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat(hasDay ? "yyyy-MM-dd" : "yyyy-MM");
                String timVal = format.format(new Date(date.getTime()));
                // Dates are compared as integers after stripping dashes, so "yyyy-MM-dd" becomes
                // an eight-digit yyyyMMdd number whose numeric order matches date order. A start
                // is accepted only if it is strictly before the end.
                if (what == 1) {
                    String endTime = tvEndTime.getText().toString().trim();
                    if (!TextUtils.isEmpty(endTime)) {
                        // With working on, an end text containing "至今" is treated as today for the
                        // comparison.
                        if (working && endTime.indexOf("至今") != -1) {
                            endTime = format.format(System.currentTimeMillis()).split(" ")[0];
                        }
                        // After this, the end text must hold only digits and dashes, or parseInt
                        // throws NumberFormatException.
                        int endTime1 = Integer.parseInt(endTime.replace("-", ""));
                        int startTime = Integer.parseInt(timVal.replace("-", ""));
                        if (startTime < endTime1) {
                            tvStartTime.setText(CommonUtil.getStringAll(timVal));
                        } else {
                            ToastUtil.showToast(context, "开始时间不能大于结束时间~");
                        }
                    } else {
                        // No end date yet, so any start is accepted.
                        tvStartTime.setText(CommonUtil.getStringAll(timVal));
                    }
                } else {
                    String startTime = tvStartTime.getText().toString().trim();
                    // Today's date in the same format, used below to detect that the user picked
                    // today.
                    String endTime = format.format(System.currentTimeMillis()).split(" ")[0];
                    if (!TextUtils.isEmpty(startTime)) {
                        if (working && timVal.indexOf("至今") != -1) {
                            startTime = "9999-12-31";
                        }
                        int startTime1 = Integer.parseInt(startTime.replace("-", ""));
                        int endTime1 = Integer.parseInt(timVal.replace("-", ""));
                        // An end is accepted only if it is strictly after the start; equal dates
                        // show the toast instead.
                        if (endTime1 > startTime1) {
                            // With working on, picking today stores "9999-12-31" instead; as an
                            // integer this is 99991231, which is larger than any real date in the
                            // same format.
                            if (working && TextUtils.equals(endTime, timVal)) {
                                timVal = "9999-12-31";
                            }
                            tvEndTime.setText(CommonUtil.getStringAll(timVal));
                        } else {
                            ToastUtil.showToast(context, "结束时间不能小于开始时间~");
                        }
                    } else {
                        // No start date yet, so any end is accepted, with the same today
                        // substitution when working is on.
                        if (working && TextUtils.equals(endTime, timVal)) {
                            timVal = "9999-12-31";
                        }
                        tvEndTime.setText(CommonUtil.getStringAll(timVal));
                    }
                }
                // Dismisses even when a toast rejected the choice, so the user must reopen the
                // picker to try again.
                timePickerView.dismiss();
            }
        };

        timePickerView = new TimePickerBuilder(context, listener)
                .setTitleText("选择时间")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, hasDay, false, false, false})// 年、月，按需显示日
                .setDividerColor(context.getResources().getColor(R.color.divider))
                .setTextColorCenter(context.getResources().getColor(R.color.text_333))
                .setContentTextSize(16)
                .setSubmitColor(context.getResources().getColor(R.color.theme))
                .setSubCalSize(16)
                .setCancelColor(context.getResources().getColor(R.color.text_999))
                .setTextColorOut(context.getResources().getColor(R.color.text_999))
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Same bottom-sheet layout and animation setup as in initDatePicker.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        timePickerView.show();
    }

    /**
     * Receives the formatted result of initRadioPicker or initDatePicker; initStartEndPicker
     * writes to its TextViews and never calls it.
     */
    public interface SelectorCallback {
        void returnValue(String res);
    }
}
