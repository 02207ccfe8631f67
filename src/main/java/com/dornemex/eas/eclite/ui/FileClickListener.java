/*
 * Handles a tap on a file message. When the adapter's longClickEnabled flag is set, it copies the
 * first attachment's id, extension, name, size, upload time and encryption flag, plus the
 * adapter's group and the message id, into a DocInfo. It then opens FilePreviewActivity with that
 * DocInfo and the sender's cached person detail. Otherwise it passes the message to msgCallback if
 * one is set.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.domain.DocInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;

import java.util.List;

class FileClickListener implements View.OnClickListener {
	final ChatMsgAdapter host;
	final List fileList;
	final MessageItem message;

	FileClickListener(ChatMsgAdapter adapter, List list, MessageItem messageItem) {
		this.host = adapter;
		this.fileList = list;
		this.message = messageItem;
	}

	@Override
	public void onClick(View view) {
	    
        if(this.host.longClickEnabled){
            
            Intent intentFile = new Intent(this.host.activity, FilePreviewActivity.class);
            
            DocInfo docInfo = new DocInfo();
            // Only the first entry of fileList is read, so the list must hold at least one
            // MsgAttach.
            docInfo.fileID = ((MsgAttach) this.fileList.get(0)).picUrl;
            docInfo.fileExt = ((MsgAttach) this.fileList.get(0)).type;
            docInfo.fileName = ((MsgAttach) this.fileList.get(0)).name;
            // value must be a decimal string such as "20480"; anything else throws
            // NumberFormatException out of onClick.
            docInfo.length = Long.parseLong(((MsgAttach) this.fileList.get(0)).value);
            docInfo.uploadDate = ((MsgAttach) this.fileList.get(0)).dateTime;
            docInfo.groupId = this.host.groupId;
            docInfo.msgId = this.message.msgId;
            docInfo.encrypted = ((MsgAttach) this.fileList.get(0)).isEncrypted;
            
            intentFile.putExtra("previewfile", docInfo);
            intentFile.putExtra("filefromdetail", Cache.getPersonDetail(this.message.fromUserId));
            
            intentFile.putExtra("fromwherekey", "fromwheremsgvalue");
            
            this.host.activity.startActivity(intentFile);
            
        }else if (this.host.msgCallback != null) {
            this.host.msgCallback.onMessageAction(this.message);
        }
	}
}
