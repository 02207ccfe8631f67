package com.melvenix.android.auth;

import com.melvenix.android.domain.Comment;
import com.melvenix.android.domain.Draft;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.network.request.NetworkRequest;

import oauth.signpost.http.RequestParams;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 给任务发一条讨论（评论）。链在上传请求之后时，先收集上传得到的文件id再发送；
 * 成功后comment为服务端返回的评论。
 */
public class TaskCommentPacket extends FormRequest {

	/**
	 * 发送的草稿（Draft），回调里用来更新界面
	 */
	public Object mTag;

	public String taskId;

	public String mContent;

	public boolean isForward;

	public ArrayList<String> fileIdList = new ArrayList<String>();

	public ArrayList<MediaFile> mAttachments;

	public Comment comment;

	public TaskCommentPacket() {
		super(true);
		mInterfaceUrl = "/taskNew/addtaskcomment.json";
	}

	/**
	 * 没有单独设置任务id和内容时取草稿里的。
	 */
	@Override
	public RequestParams getPostParams() {
		String id = taskId;
		String content = mContent;
		if (mTag instanceof Draft) {
			Draft draft = (Draft) mTag;
			if (id == null) {
				id = draft.getStatusId();
			}
			if (content == null) {
				content = draft.getContent();
			}
		}
		urlParams.put("taskNewId", id == null ? "" : id);
		urlParams.put("content", content == null ? "" : content);
		urlParams.put("isForward", String.valueOf(isForward));
		StringBuilder fileIds = new StringBuilder();
		for (String fileId : fileIdList) {
			if (fileId == null || fileId.length() == 0) {
				continue;
			}
			if (fileIds.length() > 0) {
				fileIds.append(",");
			}
			fileIds.append(fileId);
		}
		if (fileIds.length() > 0) {
			urlParams.put("fileids", fileIds.toString());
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
		fileIdList.addAll(uploaded);
	}

	/**
	 * 响应解析为评论；解析失败时comment为null。
	 */
	@Override
	public void httpResponse(ByteBuffer byteBuffer, String responseEncoding,
			NetworkRequest netRequest, Object requestId) throws AbsException {
		super.httpResponse(byteBuffer, responseEncoding, netRequest, requestId);
		if (jsonObject != null) {
			try {
				comment = new Comment(jsonObject);
			} catch (WeiboException e) {
				comment = null;
			} catch (RuntimeException e) {
				comment = null;
			}
		}
	}
}
