/*
 * Image-load listener for one message picture. Once loading completes and the activity is still
 * alive, it shows the bitmap with rounded corners and caches the message under the adapter's
 * group. It then hides the loading view of the row that ChatActivity or SearchConversationActivity
 * finds by the image URI. Start, failure and cancel events are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.activity.SearchConversationActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.MessageItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {
	final ChatMsgAdapter host;
	final MessageItem message;

	ImageLoadCallback(ChatMsgAdapter adapter, MessageItem messageItem) {
		this.host = adapter;
		this.message = messageItem;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Stops before touching views when the activity is gone or finishing, so no bitmap is set
		// and nothing is cached.
		if ((this.host.activity == null) || (this.host.activity.isFinishing())) {
			return;
		}
		ImageView imageView = (ImageView) view;
		// Corners are rounded with the radius in ImageLoaderUtils.cornerRadius before the bitmap
		// is set.
		imageView.setImageBitmap(ImageCompressor.roundCorners(bitmap, ImageLoaderUtils.cornerRadius));
		// The message is cached only when the adapter has a group to key it by, and not while it is
		// pending (status 3): the send result stores the sent copy in its place.
		if (this.host.group != null && this.message.status != 3) {
			Cache.saveMessage(this.host.group.groupId, this.message);
		}
		// 图片加载完成后隐藏对应消息的加载提示
		ChatMsgAdapter.ViewHolder viewHolder = null;
		// The image URI is the lookup key for the row holder; any other activity type leaves the
		// holder null, so the loading view stays as it is.
		if (imageUri != null) {
			if ((this.host.activity instanceof ChatActivity)) {
				viewHolder = ((ChatActivity) this.host.activity).findHolderByMsgId(imageUri);
			} else {
				if ((this.host.activity instanceof SearchConversationActivity)) {
					viewHolder = ((SearchConversationActivity) this.host.activity).getCachedView(imageUri);
				}
			}
		}
		if (viewHolder != null) {
			viewHolder.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
