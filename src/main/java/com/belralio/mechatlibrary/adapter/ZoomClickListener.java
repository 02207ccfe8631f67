/*
 * Opens ZoomImageActivity for a loaded chat picture, passing its URI as the picUrl extra.
 */
package com.belralio.mechatlibrary.adapter;

import android.content.Intent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ZoomImageActivity;

class ZoomClickListener implements View.OnClickListener {
	final ImageLoadListener listener;
	final String url;

	ZoomClickListener(ImageLoadListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(listener.adapter.context, ZoomImageActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not an
		// Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("picUrl", url);
		listener.adapter.context.startActivity(i);
	}
}
