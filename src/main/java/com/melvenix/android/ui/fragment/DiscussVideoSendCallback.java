/*
 * Completes a video comment send. When a comment comes back, it renames the local video to the
 * server file id and hands the thumbnail to the image cache. It then swaps the local message's
 * first attachment for the server one and reports success. Otherwise the draft is reported failed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.Attachment;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.Draft;
import com.melvenix.android.domain.Session;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.auth.TaskCommentPacket;

import java.io.File;
import java.util.ArrayList;

class DiscussVideoSendCallback
implements NetworkCallback<TaskCommentPacket> {
	
	final DiscussTaskFragment discussFragment;

	DiscussVideoSendCallback(DiscussTaskFragment fragment) {
		discussFragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, TaskCommentPacket packet) {
		if (packet.comment != null) {
			// Index 0 of the draft's video list and of the comment's pictures and attachments is
			// read without a check, so each must hold at least one entry.
			ArrayList<MediaFile> videoAttachments = ((Draft) packet.mTag).getVideoAttachments();
			com.melvenix.android.domain.PicUrl img = packet.comment.pictures.get(0);
			Attachment video = packet.comment.attachments.get(0);
			MediaFile attachment = videoAttachments.get(0);
			File fileName = new File(attachment.getOriginalUrl());
			String videoUrl = attachment.getOriginalUrl();
			int lastPoint = videoUrl.lastIndexOf(".");
			int start = videoUrl.lastIndexOf("/");
			String name = videoUrl.subSequence(start + 1, lastPoint).toString();
			// Keeps the directory and extension and replaces the base name with the file id.
			// Example: "/sd/v/abc.mp4" with file id "F9" becomes "/sd/v/F9.mp4".
			String newName = videoUrl.substring(0, start + 1) + video.getFileId() + videoUrl.substring(lastPoint);
			fileName.renameTo(new File(newName));
			ImageCompressor.cacheLocalImage(attachment.getThumbUrl(), img.original_pic, null, null);
			
			// The local message is found by the draft's createAt turned into a string. If none is
			// found, only onMessageSent runs.
			Session ms = discussFragment.messageMap.get(String.valueOf(((Draft)packet.mTag).getCreateAt()));
			if (ms != null) {
				ms.mAttachments.set(0, video);
			}
			discussFragment.onMessageSent((Draft) packet.mTag, packet.comment);
		} else {
			discussFragment.onMessageFailed((Draft) packet.mTag);
		}
	}

	@Override
	public void onFail(int statusCode, TaskCommentPacket packet, AbsException exception) {
		// The packet and its mAttachments go to bindAttachmentIds before the draft is marked
		// failed.
		DiscussTaskFragment.bindAttachmentIds(packet, packet.mAttachments);
		discussFragment.onMessageFailed((Draft) packet.mTag);
	}
}
