/*
 * Click handler for a member list's view-more row that switches between the full list and a
 * collapsed one. Its state is the label text itself: "查看更多..." (view more) expands, "收起"
 * (collapse) collapses, and any other text does nothing. Both branches rebuild the adapter's
 * members list in place, selected members ahead of the member source, then set showMoreButton and
 * collapsed and notify the view.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class ViewMoreListener implements View.OnClickListener {
	final MemberListAdapter listAdapter;
	final CommonItemHolder holder;
	ViewMoreListener(final MemberListAdapter listAdapter, final CommonItemHolder holder) {
		this.listAdapter = listAdapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (holder.showMoreText.getText().equals("查看更多...")) {
			listAdapter.members.clear();
			listAdapter.members.addAll(listAdapter.getSelectedMembers());
			listAdapter.members.addAll(listAdapter.getMemberSource());
			holder.showMoreText.setText("收起");
			listAdapter.showMoreButton = false;
			listAdapter.collapsed = false;
			listAdapter.notifyDataSetChanged();
			// The usage event is reported only when the list expands.
			EventReporter.reportEvent(listAdapter.mContext, "contact_view_more");
		} else if (holder.showMoreText.getText().equals("收起")) {
			listAdapter.members.clear();
			// The collapsed list keeps the first three entries of selectedMembers ahead of the
			// member source.
			for (int i = 0; i < 3; i++) {
				listAdapter.members.add(listAdapter.selectedMembers.get(i));
			}
			listAdapter.members.addAll(listAdapter.getMemberSource());
			listAdapter.showMoreButton = true;
			listAdapter.collapsed = true;
			listAdapter.notifyDataSetChanged();
		}
	}
}
