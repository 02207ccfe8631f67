/*
 * Main-thread handler that the subscription screen's background tasks and listeners post to.
 * Messages 0 and 1 hide and show the progress dialog, and 16 redraws the list. Message 17 replaces
 * the list items with the List in message.obj, 18 requests the list for the type stored in
 * pendingSubscribeType, and 19 empties the adapter; other codes are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PublicSubscriptionHandler extends Handler {
    final PublicSubscriptionActivity subscriptionActivity;

    PublicSubscriptionHandler(PublicSubscriptionActivity activity) {
        this.subscriptionActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        List list;
        switch (message.what) {
            case 0:
                this.subscriptionActivity.progressDialog.dismiss();
                return;
            case 1:
                this.subscriptionActivity.progressDialog.setMessage("加载数据中");
                this.subscriptionActivity.progressDialog.show();
                return;
            case 16:
                this.subscriptionActivity.subscriptionAdapter.notifyDataSetChanged();
                return;
            case 17:
                // The payload is the cached Person list that CachedSubscriptionTask posts; this
                // cast is unchecked.
                list = (List) message.obj;
                this.subscriptionActivity.subscriptionAdapter.setItems(list);
                this.subscriptionActivity.subscriptionAdapter.notifyDataSetChanged();
                return;
            case 18:
                this.subscriptionActivity.requestSubscribeList(PublicSubscriptionActivity.pendingSubscribeType);
                return;
            case 19:
                this.subscriptionActivity.subscriptionAdapter.removeAll();
                return;
            default:
                return;
        }
    }
}
