/*
 * Toggles playback of one voice message in the shared MediaPlayer when its row is tapped. It
 * records the tapped position and starts a download if there is no local file and none is running.
 * Then it stops the clip if this row is already playing, or else resets the player and plays this
 * row's local file, switching its icon to stop and starting its progress ring. Every path ends
 * with notifyDataSetChanged, so getView resets the other rows against clickedPosition.
 */
package com.belralio.mechatlibrary.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belralio.mechatlibrary.custom.RoundProgressBar;
import com.belralio.mechatlibrary.model.VoiceMessage;
import com.belralio.mechatlibrary.util.CommonUtils;
import com.belralio.mechatlibrary.util.Logger;
import com.belralio.mechatlibrary.util.ResourceIds;

import java.io.File;
import java.io.IOException;

class VoiceClickListener implements View.OnClickListener {
	final ChatMsgAdapter adapter;
	final int position;
	final VoiceMessage message;

	VoiceClickListener(ChatMsgAdapter adapter, int position,
			VoiceMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		// Set first, so the redraw at the end leaves this row's icon and ring alone and resets the
		// others.
		adapter.clickedPosition = position;
		
		// Looked up inside the tapped voice layout by the same ids getView uses for the icon and
		// ring.
		ImageView mVoice = (ImageView) view
				.findViewById(ResourceIds.getResourceId(
						adapter.context, "id", "pic_voice"));
		RoundProgressBar voiceProgress = (RoundProgressBar) view
				.findViewById(ResourceIds
						.getResourceId(adapter.context,
								"id",
								"mc_play_progressbar"));

		Logger.debug("ChatMsgAdapter",
				"onclick voiceUrl = "
						+ message.getVoiceUrl());
		// The download runs in the background; once VoiceDownloadHandler stores the path, a later
		// tap can play the file.
		if (!CommonUtils.isLocalFileExists(message)) {
			File file = CommonUtils
					.getVoiceFile(adapter.context,message);
			if (file != null && !adapter.downloading) {
				adapter.downloadVoice(message, file);
			}
		}
		// Replaced on each tap, so the end of a clip resets the icon and ring of the row tapped
		// last.
		adapter.mediaPlayer
				.setOnCompletionListener(new VoiceCompletionListener(this,
						mVoice, voiceProgress));
		try {
			String filePath =message.getLocalPath();
			// Three cases: the same row playing stops it, another row playing switches to this
			// one, and nothing playing starts this one.
			if (adapter.mediaPlayer.isPlaying()) {
				if (adapter.playingPosition == adapter.clickedPosition) {	// 再次点击，停止播放
					adapter.mediaPlayer.stop();
					mVoice.setBackgroundResource(ResourceIds
							.getResourceId(adapter.context,
									"drawable", "mc_voice_play"));
					voiceProgress.stop();
					adapter.playingPosition = -1;
					Logger.error("ChatMsgAdapter",
							"click again");
				} else {
					// 切换播放
					adapter.mediaPlayer.reset();
					adapter.mediaPlayer.setDataSource(filePath);
					adapter.mediaPlayer.prepare();
					adapter.mediaPlayer.start();
					mVoice.setBackgroundResource(ResourceIds
							.getResourceId(adapter.context,
									"drawable", "mc_voice_stop"));
					voiceProgress.start();
					adapter.playingPosition = adapter.clickedPosition;
					Logger.error("ChatMsgAdapter",
							"not click again");
				}
			} else {
				Logger.debug("ChatMsgAdapter",
						"voice item onclick = "
								+ message.getLocalPath());
				adapter.mediaPlayer.reset();
				adapter.mediaPlayer.setDataSource(filePath);
				adapter.mediaPlayer.prepare();
				adapter.mediaPlayer.start();
				mVoice.setBackgroundResource(ResourceIds
						.getResourceId(adapter.context,
								"drawable", "mc_voice_stop"));
				voiceProgress
						.setMax(message.getDuration() * 10);
				voiceProgress.start();
				adapter.playingPosition = adapter.clickedPosition;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (SecurityException e) {
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (IOException e) {
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (NullPointerException e) {
			adapter.playingPosition = -1;
		}
		// Redraws all rows so getView applies the new clickedPosition.
		adapter.notifyDataSetChanged();
	}
}
