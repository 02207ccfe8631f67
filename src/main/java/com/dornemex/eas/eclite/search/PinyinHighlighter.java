package com.dornemex.eas.eclite.search;

import com.dornemex.eas.eclite.t9.T9Utils;

/**
 * 按命中位置高亮拼音，规则同 {@link T9Utils#highlight}。
 */
public class PinyinHighlighter {

    public static String highlight(String[] pinyins, int[] positions) {
        return T9Utils.highlight(pinyins, positions);
    }
}
