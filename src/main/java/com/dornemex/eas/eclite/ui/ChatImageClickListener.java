/*
 * Handles a tap on a chat image. It resets UI message 3, then after 200 ms hands a file Uri, built
 * from the view's tag, to a ChatUriTask.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;
import android.view.View;

import java.io.File;

class ChatImageClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatImageClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Removing message 3 before sending it leaves only the one just sent in the queue.
      this.activity.uiHandler.removeMessages(3);
      this.activity.uiHandler.sendEmptyMessage(3);
      // The tag must hold a file path string; a null tag makes new File throw
      // NullPointerException.
      String path = (String)view.getTag();
      Uri uri = Uri.fromFile(new File(path));
      this.activity.handler.postDelayed(new ChatUriTask(this, uri), 200L);
   }
}
