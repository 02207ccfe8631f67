/*
 * Turns text into the forms used for contact search: its full lowercase pinyin, one initial per
 * converter token, and those initials as phone keypad digits. All three rest on PinyinConverter
 * tokens, where type 2 tokens contribute their target and others are kept as source text or marked
 * with #.
 */
package com.dornemex.eas.eclite.common;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PinyinUtils {
    public static String toPinyin(String input) {
        ArrayList<PinyinConverter.Token> items = PinyinConverter.getInstance().convert(input);
        StringBuilder sb = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (PinyinConverter.Token item : items) {
                // Type 2 tokens add their target and the rest their source text; the whole result
                // is lowercased, and a null or empty token list gives an empty string.
                if (2 == item.type) {
                    sb.append(item.target);
                } else {
                    sb.append(item.source);
                }
            }
        }

        return sb.toString().toLowerCase();
    }

    /**
     * 将字符串各字的首字母转为九宫格按键数字
     */
    public static String toT9Key(String input) {
        // Example: initials zs become ZS and then 97. Characters outside A to Z, such as the #
        // marks from getInitials, add nothing, so the result can be shorter than the token count.
        String in = getInitials(input).toUpperCase();
        char[] temp = in.toCharArray();
        String result = "";
        for (char t : temp) {
            if (t == 'A' || t == 'B' || t == 'C') {
                result += "2";
            } else if (t == 'D' || t == 'E' || t == 'F') {
                result += "3";
            } else if (t == 'G' || t == 'H' || t == 'I') {
                result += "4";
            } else if (t == 'J' || t == 'K' || t == 'L') {
                result += "5";
            } else if (t == 'M' || t == 'N' || t == 'O') {
                result += "6";
            } else if (t == 'P' || t == 'Q' || t == 'R' || t == 'S') {
                result += "7";
            } else if (t == 'T' || t == 'U' || t == 'V') {
                result += "8";
            } else if (t == 'W' || t == 'X' || t == 'Y' || t == 'Z') {
                result += "9";
            }
        }
        return result;
    }

    // 取各字拼音首字母，其他字符记为#
    public static String getInitials(String input) {
        List<Locale> list = Arrays.asList(Collator.getAvailableLocales());
        // Falls back to returning the input unchanged when Collator has no China locale or the
        // converter returns no tokens; that fallback is not lowercased.
        if (list.contains(Locale.CHINA)) {
            ArrayList<PinyinConverter.Token> items = PinyinConverter.getInstance().convert(input);
            if (items == null || items.size() == 0) {
                return input;
            }
            StringBuffer buffer = new StringBuffer();
            for (PinyinConverter.Token token : items) {
                // Each token adds exactly one character: the first letter of its target when type
                // 2, otherwise #.
                if (2 == token.type) {
                    buffer.append(token.target.charAt(0));
                } else {
                    buffer.append("#");
                }
            }
            return buffer.toString().toLowerCase();
        } else {
            return input;
        }
    }
}
