/*
 * Background thread that sends a picked emoji as a file message. It builds a type-8 item whose
 * JSON param describes a png, adds the record to the adapter without a redraw, and hands the item
 * to the activity's sender. It then posts code 19 so the handler redraws the list.
 */
package com.dornemex.eas.eclite.ui;

import java.util.Random;

import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.model.MessageItem;

import org.json.JSONException;
import org.json.JSONObject;

class EmojiSendThread extends Thread {
	
	final ChatActivity activity;
	final String fileName;
	final String fileId;
	final String label;
	
	EmojiSendThread(ChatActivity activity, String fileName, String fileId, String label) {
		this.activity = activity;
		this.fileName = fileName;
		this.fileId = fileId;
		this.label = label;
	}

	@Override
	public void run() {
		SendMessageItem sendItem = new SendMessageItem();

		final String name = this.fileName;
		// Gives a size between 20480 and 24576 bytes: 1024 times (20 plus 0 to 4), e.g. nextInt
		// returning 2 gives "22528".
		final String size = ""+1024*(20+new Random().nextInt(5));
		final String fileId = this.fileId;
		final String datetime = ""+System.currentTimeMillis()/1000;

		try {
			sendItem.msgType = 8;
			JSONObject json = new JSONObject();
			json.put("name", name);
			json.put("ext", "png");
			json.put("size", size);
			json.put("file_id", fileId);
			json.put("mtime", datetime);
			json.put("emojiType", "original");
			sendItem.msgId = ""+System.nanoTime();
			sendItem.groupId = this.activity.groupId;
			sendItem.toUserId = this.activity.userId;
			if (name != null) {
				// This is the character count of name, e.g. 9 for "smile.png".
				sendItem.msgLen = Integer.parseInt(""+name.length());
			}
			sendItem.content = "["+label+"]";
			sendItem.param = json.toString();
			
			MessageItem rec = sendItem.changeToRec(null);
			this.activity.messageAdapter.addMessageSilently(rec);
			this.activity.sender.send(sendItem);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted even when building the JSON fails, so the list is redrawn in either case.
		this.activity.handler.sendEmptyMessage(19);
	}
}
