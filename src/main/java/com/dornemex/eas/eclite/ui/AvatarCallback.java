/*
 * Encodes an avatar file on the background step and sends it to the web page as base64 JPEG data
 * on success. onRun calls fetchAvatar, which stores the encoded image of avatarFile, built with a
 * quality argument of 80, in encodedAvatar. onSuccess then calls sendAvatarData, which decodes
 * that string, compresses the bitmap, base64-encodes it and sends fileExt and fileData through
 * sendResultToWeb. Because the two steps share encodedAvatar, fetchAvatar must run before
 * sendAvatarData.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.Base64Util;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.io.File;

import org.json.JSONObject;

class AvatarCallback extends TaskRunner.Callback {
	final NewsWebViewActivity activity;
	final File avatarFile;
    /**
     * Written by fetchAvatar on the background step and read by sendAvatarData; null until
     * fetchAvatar has run.
     */
    private String encodedAvatar;
	
	AvatarCallback(NewsWebViewActivity outer, File avatar) {
		activity = outer;
		avatarFile = avatar;
	}
	
	@Override
	public void onSuccess(Object data) {
		sendAvatarData((String) data);
	}

	@Override
	public void onError(Object data, AbsException e) {
		onAvatarError((String) data, e);
	}
	
	public void onAvatarError(String url, AbsException e) {		
	}
	
	@Override
	public void onRun(Object data) throws AbsException {
		fetchAvatar((String) data);
	}
	
	public void sendAvatarData(String url) {
        try {
            // Chains decode, compress and base64 encode; a failure anywhere in the chain,
            // including a null encodedAvatar, is caught and logged, and nothing reaches the page.
            String encodedImage = Base64Util.encode(ImageUtils.compressBitmap(ImageCompressor.decodeImage(this.encodedAvatar, null)));
            JSONObject json = new JSONObject();
            JSONObject content = json;
            content.put("fileExt", "jpg");
            content.put("fileData", encodedImage);
            json = content;
            if (json != null) {
            	activity.sendResultToWeb(json);
            }
        } catch (Exception e) {
            DebugLog.e(NewsWebViewActivity.TAG, "toJumpFetchAvatar:" + e.getMessage());
        }
	}
	
	public void fetchAvatar(String url) throws AbsException {
		// Runs on the background step; the result is kept in the field for the success step rather
		// than returned.
		this.encodedAvatar = ImageCompressor.encodeImageFile(false, this.avatarFile.getAbsolutePath(), false, 80);
	}
}
