package com.melvenix.android.util;

import com.melvenix.android.domain.SearchParams;

import java.util.List;

/**
 * 分页搜索的结果，带上搜索类型
 */
public interface PagedListFetchedHandler {

    void onSuccess(String keyword, int type, List<SearchParams> result, boolean hasMore);

    void onFailure(int type, String error);
}
