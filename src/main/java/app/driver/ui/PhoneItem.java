/*
 * Holds one row of a sectioned phone list, an entry or a header as told by itemType, with the
 * pinyin and section letter used for grouping. setPhone stores the string and derives both values
 * from it, via convertToPinyin, which lowercases, before they are uppercased.
 */
package app.driver.ui;

import android.text.TextUtils;

import java.util.ArrayList;

public class PhoneItem {
    public String sectionLetter;
    public String name;
    public String code;
    public String phone;
    public String pinyin;
    public int itemType;


    public String getName() {
        return name;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    //将字符串转换为小写拼音
    public String convertToPinyin(String str) {
        ArrayList<PinyinConverter.Token> pinyinList = PinyinConverter.getInstance().convert(str);
        StringBuilder pinyinSb = new StringBuilder();
        // A null or empty token list yields an empty string.
        if (pinyinList != null && pinyinList.size() > 0) {
            for (PinyinConverter.Token py : pinyinList) {
                //类型为 2 时取转换结果, 否则取原文
                if (py.type == 2) {
                    pinyinSb.append(py.target);
                } else {
                    pinyinSb.append(py.source);
                }
            }
        }
        return pinyinSb.toString().toLowerCase();
    }

    public String getCode() {
        return code;
    }

    public int getItemType() {
        return itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String name) {
        this.phone = name;
        this.pinyin = this.convertToPinyin(name);
        this.pinyin = pinyin.toUpperCase();
        // Empty pinyin leaves sectionLetter as it was. A first character outside A–Z, such as '1',
        // gives "#".
        if (!TextUtils.isEmpty(pinyin)) {
            char head = pinyin.charAt(0);
            this.sectionLetter = "" + (head >= 'A' && head <= 'Z' ? head : '#');
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }
}
