package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the header picture of a news message. A failed load keeps the news placeholder; nothing
 * is touched once the screen is finishing.
 */
class NewsImageLoadListener implements ImageLoadingListener {
	final ChatMsgAdapter host;
	final MsgAttach attach;

	NewsImageLoadListener(ChatMsgAdapter adapter, MsgAttach msgAttach) {
		this.host = adapter;
		this.attach = msgAttach;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (this.host.activity == null || this.host.activity.isFinishing()) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(R.drawable.common_img_place_news);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (this.host.activity == null || this.host.activity.isFinishing() || bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			view.setVisibility(View.VISIBLE);
			((ImageView) view).setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
