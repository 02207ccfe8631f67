/*
 * Receives a voice file download started by downloadVoice, writing into the file given to
 * FileAsyncHttpResponseHandler. Success shows a toast, stores the file's absolute path on the
 * message through MessageDao and redraws the list so the clip can be played. Failure only shows a
 * toast. Both clear the adapter's downloading flag so another download can start.
 */
package com.belralio.mechatlibrary.adapter;

import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.belralio.mechatlibrary.model.VoiceMessage;
import com.belralio.mechatlibrary.util.ResourceIds;

import java.io.File;

import org.apache.http.Header;

class VoiceDownloadHandler extends FileAsyncHttpResponseHandler {
	final ChatMsgAdapter adapter;
	final VoiceMessage message;

	VoiceDownloadHandler(ChatMsgAdapter adapter, File file,
			VoiceMessage message) {
		super(file);
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		Toast.makeText(
				adapter.context,
				ResourceIds.getResourceId(
						adapter.context, "string",
						"mc_record_download_suc"),
				Toast.LENGTH_SHORT).show();
		// This absolute path becomes the local path that VoiceClickListener gives the player and
		// loadDuration reads.
		message.setLocalPath(file.getAbsolutePath());
		adapter.messageStore.updateMessage(message);
		adapter.notifyDataSetChanged();
		// Cleared last; until then, taps on voice rows start no new download.
		adapter.downloading = false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, File file) {
		Toast.makeText(
				adapter.context,
				ResourceIds.getResourceId(
						adapter.context, "string",
						"mc_record_download_failed"),
				Toast.LENGTH_SHORT).show();
		adapter.downloading = false;
	}
}
