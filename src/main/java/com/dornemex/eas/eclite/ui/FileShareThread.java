/*
 * Background thread that shares files picked in another screen. It reads the serializable
 * "fileList" extra of DocEntry items and stamps the group id on each entry that has a DocInfo. For
 * that entry it builds a type-8 message whose JSON param carries name, extension, size, file id,
 * time and encryption flag. It adds the record to the adapter silently, sends the item, and posts
 * code 19 so the handler redraws the list.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import java.util.List;

import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;

import org.json.JSONException;
import org.json.JSONObject;

class FileShareThread extends Thread {
	final ChatActivity activity;
	final Intent data;

	FileShareThread(ChatActivity activity, Intent intent) {
		this.activity = activity;
		this.data = intent;
	}

	@Override
	public void run() {
		List files = (List) this.data.getSerializableExtra("fileList");
		// With no "fileList" extra the thread ends without posting anything.
		if (files == null) {
			return;
		}
		int size = files.size();
		for (int i = 0; i < size; i++) {
			DocEntry docEntry = (DocEntry) files.get(i);
			if (docEntry == null) {
				// A null entry still triggers a redraw, while an entry without fileInfo below is
				// skipped with no post.
				this.activity.handler.sendEmptyMessage(19);
				continue;
			}
            DocInfo fileInfo = docEntry.fileInfo;
            if (fileInfo == null) {
                continue;
            }
            fileInfo.groupId = this.activity.groupId;
            SendMessageItem sendItem = new SendMessageItem();
  
            final String name = fileInfo.fileName;
            final String ext = fileInfo.fileExt;
            // length is written as its decimal text, e.g. 20480 becomes "20480".
            final String size_0 = String.valueOf(fileInfo.length);
            final String fileId = fileInfo.fileID;
            final String datetime = fileInfo.uploadDate;
			final boolean isEncrypted = fileInfo.encrypted;

            try {
                sendItem.msgType = 8;
                JSONObject json = new JSONObject();
                json.put("name", name);
                json.put("ext", ext);
                json.put("size", size_0);
                json.put("file_id", fileId);
                json.put("mtime", datetime);
				json.put("isEncrypted", isEncrypted);
                sendItem.msgId = ""+System.nanoTime();
                sendItem.groupId = this.activity.groupId;
                sendItem.toUserId = this.activity.userId;
                if (name != null) {
                    sendItem.msgLen = Integer.parseInt(""+name.length());
                }
                // The content is the share label followed by the file name, e.g.
                // "[分享文件]:report.pdf".
                sendItem.content= "[分享文件]:" + name;
                sendItem.param = json.toString();
                
                                
                MessageItem rec = sendItem.changeToRec(null);
                this.activity.messageAdapter.addMessageSilently(rec);
                this.activity.sender.send(sendItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
			// Runs once for each entry that has fileInfo, including when the JSON step failed.
			this.activity.handler.sendEmptyMessage(19);
		}
	}
}
