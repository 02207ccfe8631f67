/*
 * Runnable that uploads the given image Uri through the owning listener's activity, passing false
 * as the second argument.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;

class ChatUriTask implements Runnable {
	final Uri uri;
	final ChatImageClickListener owner;
	
	ChatUriTask(ChatImageClickListener outer, Uri u) {
		owner = outer;
		uri = u;
	}

	@Override
	public void run() {
		owner.activity.uploadImage(uri, false);
	}
}
