/*
 * Runs when the shared player reaches the end of a clip. It puts the tapped row's icon back to
 * play and stops its progress ring, using only the views captured at tap time, and leaves
 * playingPosition unchanged.
 */
package com.belralio.mechatlibrary.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.belralio.mechatlibrary.custom.RoundProgressBar;
import com.belralio.mechatlibrary.util.ResourceIds;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceClickListener clickListener;
	final ImageView icon;
	final RoundProgressBar progressBar;

	VoiceCompletionListener(VoiceClickListener clickListener,
			ImageView icon, RoundProgressBar progressBar) {
		this.clickListener = clickListener;
		this.icon = icon;
		this.progressBar = progressBar;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// The adapter's context, reached through the click listener, resolves the play drawable by
		// name.
		icon.setBackgroundResource(ResourceIds.getResourceId(
				clickListener.adapter.context, "drawable",
				"mc_voice_play"));
		progressBar.stop();
	}
}
