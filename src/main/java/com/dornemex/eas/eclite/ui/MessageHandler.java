/*
 * Handler that maps message codes to list refreshes on the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.ui.view.LoadingFooter;

class MessageHandler extends Handler {
    final ChatMsgTodoActivity activity;

    MessageHandler(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 19 only refreshes the adapter. Code 20 first shows the network-unavailable state,
        // and code 110 sets the footer to Loading. Every code refreshes the adapter, and every
        // code except 19 and 110 then calls scheduleStatusRefresh.
        if (msg.what == 19) {
            this.activity.messageAdapter.notifyDataSetChanged();
            return;
        }
        if (msg.what == 20) {
            this.activity.showNetworkUnavailable();
        } else if (msg.what == 110) {
            this.activity.footerHelper.setState(LoadingFooter.FooterState.Loading);
        }
        this.activity.messageAdapter.notifyDataSetChanged();
        if (msg.what != 110) {
            this.activity.scheduleStatusRefresh();
        }
    }
}
