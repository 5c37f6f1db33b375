// Stand-in for TinyPinyin's CnCityDict: readings of city names whose characters have several readings.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;

public class CnCityDict implements PinyinDict {
    private static CnCityDict instance;
    private final Map<String, String[]> map = new HashMap<>();

    private CnCityDict() {
        map.put("重庆", new String[]{"CHONG", "QING"});
        map.put("长沙", new String[]{"CHANG", "SHA"});
        map.put("长春", new String[]{"CHANG", "CHUN"});
        map.put("长治", new String[]{"CHANG", "ZHI"});
        map.put("厦门", new String[]{"XIA", "MEN"});
        map.put("蚌埠", new String[]{"BENG", "BU"});
        map.put("六安", new String[]{"LU", "AN"});
        map.put("大同", new String[]{"DA", "TONG"});
        map.put("乐山", new String[]{"LE", "SHAN"});
        map.put("朝阳", new String[]{"CHAO", "YANG"});
        map.put("曲靖", new String[]{"QU", "JING"});
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) instance = new CnCityDict();
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return map;
    }
}
