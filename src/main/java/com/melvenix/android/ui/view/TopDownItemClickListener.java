/*
 * Click handler bound to one list position. It marks that position selected on the owning list
 * first, then reports it to the item click listener when one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TopDownItemClickListener implements View.OnClickListener {
	final TopDownListView listView;
	final int position;

	TopDownItemClickListener(TopDownListView topDownListView, int position) {
		listView = topDownListView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		listView.setSelectedPosition(position);
		if (listView.itemClickListener != null) {
			listView.itemClickListener.onItemClick(position);
		}
	}
}
