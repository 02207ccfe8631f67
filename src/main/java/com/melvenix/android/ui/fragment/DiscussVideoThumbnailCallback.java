/*
 * Prepares a picked video for sending. run creates a mini thumbnail, writes it as a JPEG beside
 * the video and stores its path as thumbUrl. onSuccess builds a local video message, saves it,
 * sends it and refreshes the list. onFail shows a processing-failed toast, and both outcomes
 * dismiss the progress dialog.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.Draft;
import com.melvenix.android.domain.Session;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.ui.view.MessageListView;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.io.File;
import java.io.FileOutputStream;

class DiscussVideoThumbnailCallback extends AsyncCallbackTask<MediaFile> {
	
	final DiscussTaskFragment discussFragment;

	DiscussVideoThumbnailCallback(DiscussTaskFragment fragment, MediaFile attachment) {
		super(attachment);
		discussFragment = fragment;
	}

	@Override
	public void onSuccess(int packetID, MediaFile attachment) {
		// mProgressDialog must be non-null here, because it is dismissed without a check.
		discussFragment.mProgressDialog.dismiss();
		Session ms = MessageListView.createVideoMessage(attachment.getOriginalUrl(), attachment.getThumbUrl(), discussFragment.task.statusId);
		Draft draft;
		draft = Draft.sessionConvertToDraft(ms);
		// The message is saved, then sent, then the list is refreshed.
		discussFragment.saveLocalMessage(draft, ms);
		discussFragment.sendVideo(draft);
		discussFragment.messageList.refreshList(true);
	}

	@Override
	public void onFail(int packetID, MediaFile attachment,
			AbsException error) {
		discussFragment.mProgressDialog.dismiss();
		ToastUtil.showToastResId(discussFragment, R.string.video_processing_failed, Toast.LENGTH_LONG);
	}

	@Override
	public void run(MediaFile attachment, Context context)
			throws AbsException {
		Bitmap thumb = ImageCompressor.createVideoThumbnail(attachment.getOriginalUrl(),
				MediaStore.Video.Thumbnails.MINI_KIND);
		// A null thumbnail becomes an AbsException, which leads to onFail.
		if (thumb == null) {
			throw new AbsException("createVideoThumbnail fail!");
		}
		// Example: "/x/clip.mp4" becomes "/x/clip.jpg". replace changes every occurrence of ".mp4"
		// in the path.
		String thumbUrl = attachment.getOriginalUrl().replace(".mp4", ".jpg");
		attachment.setThumbUrl(thumbUrl);
		try {
			FileOutputStream out = new FileOutputStream(new File(thumbUrl));
			try {
				// JPEG at quality 90.
				thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// The inner finally closes the stream even if compress throws.
				out.close();
			}
		} catch (Exception e) {
			throw new AbsException(e);
		} finally {
			// The bitmap is recycled whether the write succeeded or not, so it cannot be used
			// after run returns.
			thumb.recycle();
		}
	}
}
