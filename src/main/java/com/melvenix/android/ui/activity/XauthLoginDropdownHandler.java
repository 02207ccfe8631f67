/*
 * Toggles the saved account list when message 0 arrives, reaching the activity through the click
 * listener that posted it.
 */
package com.melvenix.android.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class XauthLoginDropdownHandler extends Handler {

    private final XauthLoginDropdownClickListener holder;

    XauthLoginDropdownHandler(XauthLoginDropdownClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 is handled; any other code falls through the switch unchanged.
        switch (msg.what) {
            case 0:
                // Nothing changes when loginUsers is null or empty, so this handler never shows
                // the list without accounts.
                if (holder.activity.loginUsers != null && holder.activity.loginUsers.size() > 0) {
                    if (holder.activity.loginListLayout.getVisibility() == View.VISIBLE) {
                        holder.activity.loginListLayout.setVisibility(View.GONE);
                    } else {
                        holder.activity.loginListLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
