/*
 * Dialog button handler that opens the URL of the given menu item, using the chat activity as the
 * context.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class ChatUrlOpenListener implements BaseDialog.ButtonClickListener {
    final ChatActivity chatActivity;
    final MenuItem message;

    ChatUrlOpenListener(ChatActivity chatActivity, MenuItem menuItem) {
        this.chatActivity = chatActivity;
        this.message = menuItem;
    }

    @Override
    public void onButtonClick(View v) {
        // The URL is read from the menu item only when the button is pressed, not when the
        // listener is built.
        ToastUtils2.openUrl(this.chatActivity, this.message.getUrl());
    }
}
