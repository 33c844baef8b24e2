// Stand-in for the Baidu navi SDK's pinyin helper: upper-case pinyin through ICU's Han-Latin transliteration.
package com.baidu.navisdk.module.locationshare.utils;

import android.icu.text.Transliterator;

public class PinyinUtils {
    private static final Transliterator TO_PINYIN = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");

    public static String toPinyin(String text) {
        return text == null ? null : TO_PINYIN.transliterate(text).replace(" ", "");
    }
}
