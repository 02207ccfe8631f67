package com.dornemex.eas.eclite.search;

/**
 * 一条T9搜索命中：命中的关键字在拼音中的位置。
 */
public interface T9SearchResult {
    int[] getPositions();
}
