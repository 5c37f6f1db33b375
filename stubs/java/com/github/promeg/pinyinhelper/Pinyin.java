// Stand-in for TinyPinyin's Pinyin: upper-case pinyin of Chinese text through pinyin4j, with the
// words of the configured dictionaries read as a whole.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pinyin {
    private static final Map<String, String[]> words = new HashMap<>();
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) dicts.add(dict);
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static synchronized void init(Config config) {
        words.clear();
        if (config != null) for (PinyinDict d : config.dicts) words.putAll(d.mapping());
    }

    public static String toPinyin(char c) {
        try {
            String[] r = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (r != null && r.length > 0) return r[0];
        } catch (Exception ignored) {
        }
        return String.valueOf(c);
    }

    public static synchronized String toPinyin(String str, String separator) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] match = null;
            int len = 0;
            for (Map.Entry<String, String[]> w : words.entrySet()) {
                if (w.getKey().length() > len && str.startsWith(w.getKey(), i)) {
                    match = w.getValue();
                    len = w.getKey().length();
                }
            }
            if (match != null) {
                for (String p : match) {
                    if (sb.length() > 0) sb.append(separator);
                    sb.append(p);
                }
                i += len;
            } else {
                if (sb.length() > 0) sb.append(separator);
                sb.append(toPinyin(str.charAt(i++)));
            }
        }
        return sb.toString();
    }
}
