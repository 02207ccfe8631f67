/*
 * Shows SearchParams results in the avatar item layout, handing each row to CommonItemHolder.bind
 * with its neighbours, the current keyword and the hint and divider flags. The setters only change
 * fields, and the next bind applies them.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.melvenix.android.domain.SearchParams;

import java.util.List;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;

public class SearchResultAdapter extends BaseObjectAdapter<SearchParams> {

	private boolean showSearchHint = false;
	private boolean showDivider = false;
	/**
	 * 当前搜索框中字符串
	 */
	private String keyWord;

	public SearchResultAdapter(Context context) {
		super(context, R.layout.fag_common_item_withavatar);
	}

	@Override
	protected void bindItemView(SearchParams item, View view, int position) {
		CommonItemHolder holder = CommonItemHolder.getHolder(view);
		if (holder != null && holder.avatarImage != null) {
			// Neighbours are null at the ends: with three items, position 0 gets null and item 1,
			// and position 2 gets item 1 and null. The flags are passed negated, so a
			// showSearchHint of false passes true.
			holder.bind(getItem(position), position, position > 0 ? getItem(position - 1) : null,
					position < getCount() - 1 ? getItem(position + 1) : null, keyWord, !showSearchHint, !showDivider);
		}
	}

	public void setShowSearchHint(boolean showSearchHint) {
		this.showSearchHint = showSearchHint;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public void setKeyword(String keyWord) {
		this.keyWord = keyWord;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setDataList(List<SearchParams> results) {
		replaceItems(results);
	}
}
