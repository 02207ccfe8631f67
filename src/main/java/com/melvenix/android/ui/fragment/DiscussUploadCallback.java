/*
 * Handles the server reply to posting a discussion comment; the Draft being sent travels in the
 * packet's mTag. On a reply that carries a comment, JPEG uploads copy each local photo into the
 * local cache under the server's picture URLs and put those pictures into the matching session.
 * The fragment is then told the message was sent. When the reply has no comment, or the request
 * fails, the fragment marks the draft as failed. On failure, attachment ids are bound back onto
 * the packet first.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.auth.TaskCommentPacket;
import com.melvenix.android.domain.Draft;
import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.Session;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;

class DiscussUploadCallback implements NetworkCallback<TaskCommentPacket> {

    final  DiscussTaskFragment fragment;
    final  String mimeType;

    DiscussUploadCallback(final DiscussTaskFragment fragment, final String mimeType){
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    @Override
    public void onSuccess(final int httpCode, final TaskCommentPacket responseData) {
        // A reply without a comment is treated as a failure: onMessageFailed is called.
        if (null != responseData.comment) {
            // 1. 复制原图作为本地缓存
            if (mimeType.equals("image/jpeg")) {
                // Photo i is paired with server picture i, so this relies on comment.pictures
                // holding at least as many entries as there are photo attachments, in the same
                // order.
                final ArrayList<ImageMessage> photos = ((Draft) responseData.mTag).getPhotoAttachments();
                for (int i = 0; i < photos.size(); ++i) {
                    final com.melvenix.android.domain.PicUrl photo = responseData.comment.pictures.get(i);
                    ImageCompressor.copyToLocalCache(photos.get(i).getOriginalUrl(), photo.original_pic, photo.bmiddle_pic, photo.thumbnail_pic);
                }
                // 2. update message map
                final Session sess = fragment.messageMap.get(String.valueOf(((Draft)responseData.mTag).getCreateAt()));
                if (null != sess) {
                    sess.mPhotos = responseData.comment.pictures;
                }
            }
            fragment.onMessageSent((Draft)responseData.mTag, responseData.comment);
        } else {
            fragment.onMessageFailed((Draft)responseData.mTag);
        }
    }



    @Override
    public void onFail(int httpCode, TaskCommentPacket rawData,
                  AbsException exception) {

        // Binds attachment ids onto the packet before the draft is marked as failed.
        DiscussTaskFragment.bindAttachmentIds(rawData, rawData.mAttachments);
        fragment.onMessageFailed((Draft)rawData.mTag);
    }

}
