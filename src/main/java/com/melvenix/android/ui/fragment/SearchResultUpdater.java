/*
 * Applies one batch of search results to the fragment when run. Results whose keyword no longer
 * matches the fragment's current one are dropped; for example, results for "ab" arriving after the
 * box reads "abc". When searchEnabled is set, pinned results are merged in. It then chooses
 * between the list, the empty view and the create tip, and finally calls onKeywordChanged.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import java.util.List;

class SearchResultUpdater implements Runnable {

    final SearchBaseListListener holder;
    final String keyword;
    final List results;

    SearchResultUpdater(SearchBaseListListener holder, String keyword, List results) {
        this.holder = holder;
        this.keyword = keyword;
        this.results = results;
    }

    @Override
    public void run() {
        // 只处理与当前关键字一致的结果
        if (keyword.equals(holder.fragment.searchKeyword)) {
            // 同步关键字
            holder.fragment.resultAdapter.setKeyword(keyword);
            if(holder.fragment.searchEnabled){
                holder.fragment.topResults = holder.fragment.extractPinned(results);
                if(holder.fragment.topResults != null){
                    // Pinned results are appended after the others, so they appear at the end of
                    // the list.
                    results.addAll(holder.fragment.topResults);
                }
            }
            holder.fragment.resultAdapter.setDataList(results);
            if (results==null || results.isEmpty()) {
                // With searchEnabled set, an empty result changes no visibility at all.
                if (!holder.fragment.searchEnabled) {
                    if (holder.fragment.titleBarHelper != null) {
                        // The create tip replaces the empty view only when allowCreate is set;
                        // otherwise the empty view shows, just as when there is no helper.
                        if (holder.fragment.allowCreate) {
                            holder.fragment.titleBarHelper.showCreateTip(keyword);
                        } else {
                            holder.fragment.mEmptyView.setVisibility(View.VISIBLE);
                            holder.fragment.mListView.setVisibility(View.GONE);
                        }
                    } else {
                        // 搜不到结果时显示空视图
                        holder.fragment.mEmptyView.setVisibility(View.VISIBLE);
                        holder.fragment.mListView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (holder.fragment.titleBarHelper != null) {
                    holder.fragment.titleBarHelper.hideCreateTip();
                }
                holder.fragment.mEmptyView.setVisibility(View.GONE);
                holder.fragment.mListView.setVisibility(View.VISIBLE);
                // Jumps to the first row so a new result set does not appear mid-scroll.
                holder.fragment.mListView.setSelection(0);
            }

            holder.fragment.onKeywordChanged(keyword);
        }
    }
}
