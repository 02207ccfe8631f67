package com.dornemex.eas.eclite.search;

import com.melvenix.android.domain.SearchParams;

import java.util.List;

/**
 * 搜索结果回调：关键字、结果和搜索类型（见 SearchParams 的 SEARCHTYPE_*）。
 */
public interface NotifyListener {
    void onNotify(String keyword, List<SearchParams> results, int type);
}
