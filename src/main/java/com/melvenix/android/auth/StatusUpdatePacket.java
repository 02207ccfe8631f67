package com.melvenix.android.auth;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.request.BasePacket;

import oauth.signpost.http.RequestParams;

import java.util.ArrayList;

/**
 * 发一条动态（分享到动态）。链在上传请求之后时，先收集上传得到的文件id再发送。
 */
public class StatusUpdatePacket extends FormRequest {

	public String mText;

	public ArrayList<String> fileIdList = new ArrayList<String>();

	public ArrayList<MediaFile> mAttachments;

	/**
	 * 逗号连接的文件id，由joinFileIds生成
	 */
	public String fileIds;

	public StatusUpdatePacket() {
		super(true);
		mInterfaceUrl = "/statuses/update.json";
	}

	/**
	 * ["a","b"] 得到 "a,b"。
	 */
	public void joinFileIds() {
		StringBuilder builder = new StringBuilder();
		for (String id : fileIdList) {
			if (id == null || id.length() == 0) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(id);
		}
		fileIds = builder.toString();
	}

	@Override
	public RequestParams getPostParams() {
		urlParams.put("status", mText == null ? "" : mText);
		if (fileIds != null && fileIds.length() > 0) {
			urlParams.put("fileids", fileIds);
		}
		return urlParams;
	}

	/**
	 * 前面连续的上传请求按链的顺序加入fileIdList。
	 */
	@Override
	public void onSuccessPrePacket(BasePacket prePacket) {
		ArrayList<String> uploaded = new ArrayList<String>();
		BasePacket packet = prePacket;
		while (packet instanceof UploadFileRequest) {
			uploaded.add(0, ((UploadFileRequest) packet).mID);
			packet = packet.getPreBasePacket();
		}
		if (!uploaded.isEmpty()) {
			fileIdList.addAll(uploaded);
			joinFileIds();
		}
	}
}
