// Stand-in for Android-PickerView's OptionsPickerView: one to three linked columns (the second lists
// options2.get(first), the third options3.get(first).get(second)); the lists are read on show(), or on setPicker while shown.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int selectOption;
    private NumberPicker p1, p2, p3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder b) {
        super(b.context, false, b.title, b.titleColor, b.submitColor, b.cancelColor, b.subCalSize, b.contentTextSize);
        listener = b.listener;
        selectOption = b.option1;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        pickers.removeAllViews();
        p1 = addPicker();
        p2 = items2 != null ? addPicker() : null;
        p3 = items3 != null ? addPicker() : null;
        NumberPicker.OnValueChangeListener linked = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == p1) fill(p2, items2 != null ? get(items2, newVal) : null, 0);
                fill(p3, items3 != null ? get(get(items3, p1.getValue()), p2.getValue()) : null, 0);
            }
        };
        p1.setOnValueChangedListener(linked);
        if (p2 != null) p2.setOnValueChangedListener(linked);
        // As the library does, a picker already on screen shows the new lists at once.
        if (isShowing()) onShow();
    }

    private static <E> E get(List<E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        if (picker == null) return;
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    @Override
    protected void onShow() {
        if (p1 == null) return;
        fill(p1, items1, selectOption);
        fill(p2, items2 != null ? get(items2, p1.getValue()) : null, 0);
        fill(p3, items3 != null && p2 != null ? get(get(items3, p1.getValue()), p2.getValue()) : null, 0);
    }

    @Override
    protected void returnData(View v) {
        if (listener != null) listener.onOptionsSelect(p1 == null ? 0 : p1.getValue(),
                p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue(), v);
    }
}
