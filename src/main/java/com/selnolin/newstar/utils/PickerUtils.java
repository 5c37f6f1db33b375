package com.selnolin.newstar.utils;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/**
 * Three-level region picker (province, city, district); the choice comes back as "P C D".
 */
public class PickerUtils {
    private onBackSelectCityListener listener;
    private List<String> options1;
    private List<List<String>> options2;
    private List<List<List<String>>> options3;

    public interface onBackSelectCityListener {
        void getSelectData(String address, int options1, int options2, int options3);
    }

    public PickerUtils(Activity activity, onBackSelectCityListener listener) {
        this.listener = listener;
    }

    public void addPicker(Activity activity, String title, int titleColor, int submitColor, int cancelColor,
                          List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i1, int i2, int i3, View v) {
                if (options1.isEmpty()) return;
                String address = options1.get(i1);
                if (i2 < options2.get(i1).size()) {
                    address += " " + options2.get(i1).get(i2);
                    if (i3 < options3.get(i1).get(i2).size()) {
                        address += " " + options3.get(i1).get(i2).get(i3);
                    }
                }
                if (listener != null) listener.getSelectData(address, i1, i2, i3);
            }
        })
                .setTitleText(title)
                .setTitleColor(titleColor)
                .setSubmitColor(submitColor)
                .setCancelColor(cancelColor)
                .build();
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }
}
