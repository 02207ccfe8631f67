/*
 * Handler that sets the follow button on the public info screen. Message 16 calls
 * updateFollowButton(0) and 17 calls updateFollowButton(1); SubscribeCallback posts these after a
 * change, and all other codes are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class PublicInfoHandler extends Handler {
    final PublicInfoActivity publicInfoActivity;

    PublicInfoHandler(PublicInfoActivity activity) {
        this.publicInfoActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 16:
                this.publicInfoActivity.updateFollowButton(0);
                return;
            case 17:
                this.publicInfoActivity.updateFollowButton(1);
                return;
        }
    }
}
