// Stand-in for TinyPinyin's PinyinDict: words whose reading differs from the per-character one.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {
    Map<String, String[]> mapping();
}
