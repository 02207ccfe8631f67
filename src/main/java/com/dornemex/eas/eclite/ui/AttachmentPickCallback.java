/*
 * Forwards item picks from the expression panel to the chat activity, passing the picked item's
 * three strings in order to playAudioGreeting; image picks are accepted and ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.melvenix.android.ui.view.ExpressionPanel;

class AttachmentPickCallback implements ExpressionPanel.PickCallback {
	final ChatActivity activity;

	AttachmentPickCallback(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onItemPicked(String first, String second,
			String third) {
		this.activity.playAudioGreeting(first, second,
				third);
	}

	@Override
	public void onImagePicked(Uri uri, String path) {
	}
}
