// Stand-in for Android-PickerView's TimePickerView: year/month/day/hour/minute/second columns as set
// by setType, limited to the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] columns = new NumberPicker[6];
    private final Calendar start, end;

    public TimePickerView(TimePickerBuilder b) {
        super(b.context, b.isDialog, b.title, 0, b.submitColor, b.cancelColor, b.subCalSize, b.contentTextSize);
        listener = b.listener;
        start = b.startDate;
        end = b.endDate;
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        boolean[] type = b.type != null ? b.type : new boolean[]{true, true, true, false, false, false};
        int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            NumberPicker p = addPicker();
            p.setMinValue(min[i]);
            p.setMaxValue(max[i]);
            int v = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            p.setValue(Math.max(min[i], Math.min(max[i], v)));
            columns[i] = p;
        }
    }

    @Override
    protected void returnData(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, value(0, 1900));
        c.set(Calendar.MONTH, value(1, 1) - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(2, 1), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) c.set(FIELDS[i], value(i, 0));
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        if (listener != null) listener.onTimeSelect(c.getTime(), v);
    }

    private int value(int i, int def) {
        return columns[i] != null ? columns[i].getValue() : def;
    }
}
