/*
 * Reacts to a chat picture finishing loading. When the list was already showing its last row, it
 * scrolls to the last message so the end stays in view, and it makes the picture open full screen
 * on tap. Started, failed and cancelled loads do nothing.
 */
package com.belralio.mechatlibrary.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.belralio.mechatlibrary.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final ChatMsgAdapter adapter;

	ImageLoadListener(ChatMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null bitmap gets no scroll and no zoom click.
		if (bitmap != null) {
			Logger.debug("ChatMsgAdapter",
					"listView.getLastVisiblePosition() = "
							+ adapter.listView.getLastVisiblePosition()
							+ "   count = "
							+ adapter.listView.getCount());
			// For example, with 20 rows a last visible position of 19 means the bottom is showing,
			// so the selection moves to the last message.
			if (adapter.listView.getLastVisiblePosition() == adapter.listView.getCount() - 1) {
				adapter.listView.setSelection(adapter.getCount() - 1);
			}
			view.setOnClickListener(new ZoomClickListener(this, imageUri));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
