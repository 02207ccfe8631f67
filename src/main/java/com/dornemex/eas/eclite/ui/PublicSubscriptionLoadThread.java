/*
 * Background thread that looks up the cached chat group for a public account id and then opens a
 * chat. It posts message 1 to show the progress dialog before the lookup and 0 to hide it
 * afterwards. A found group is opened as a group chat; otherwise a chat with the given person is
 * opened.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Looper;
import android.os.Message;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;

class PublicSubscriptionLoadThread extends Thread {
    final PublicSubscriptionActivity subscriptionActivity;
    final String publicId;
    final Person defaultContact;

    PublicSubscriptionLoadThread(PublicSubscriptionActivity activity, String id, Person person) {
        this.subscriptionActivity = activity;
        this.publicId = id;
        this.defaultContact = person;
    }

    @Override
    public void run() {
        // Gives this thread a Looper, so code called below that creates a Handler does not fail
        // for lack of one. Looper.loop is not called here.
        Looper.prepare();
        this.subscriptionActivity.mHandler.sendEmptyMessage(1);
        ChatGroup group = Cache.loadGroupById(publicId);
        Message msg = this.subscriptionActivity.mHandler.obtainMessage();
        msg.what = 0;
        this.subscriptionActivity.mHandler.sendMessage(msg);
        if (group != null) {
            this.subscriptionActivity.openGroupChat(group);
        } else {
            this.subscriptionActivity.openChat(defaultContact);
        }
    }
}
