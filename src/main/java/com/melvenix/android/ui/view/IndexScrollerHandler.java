/*
 * Runs the timed steps of an IndexScroller's visibility states: each message reads the owner's
 * mState, adjusts alpha, may advance the state, redraws the list and queues the next step 10 ms
 * later.
 */
package com.melvenix.android.ui.view;

import android.os.Handler;
import android.os.Message;

class IndexScrollerHandler extends Handler {

    final IndexScroller owner;

    IndexScrollerHandler(IndexScroller is) {
        owner = is;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (owner.mState) {
            // showing: fade in step by step
            case 1:
                // Closes 20% of the remaining gap per step, so from 0 alpha passes 0.9 after 11
                // steps, about 100 ms; it then snaps to 1 and becomes visible, and the next step
                // starts hiding.
                owner.alpha += (1 - owner.alpha) * .2;
                if (owner.alpha > 0.9) {
                    owner.alpha = 1;
                    owner.setState(2);
                }

                owner.mListView.invalidate();
                owner.scheduleStateUpdate(10);
                break;
            // visible: start hiding
            case 2:
                // Reaching visible here starts the hide sequence at once, which then waits 3000 ms
                // before fading.
                owner.setState(3);
                break;
            // hiding: fade out step by step
            case 3:
                // Fading out mirrors fading in: 11 steps of 20% take alpha from 1 to below 0.1,
                // after which the strip is hidden.
                owner.alpha -= owner.alpha * .2;
                if (owner.alpha < 0.1) {
                    owner.alpha = 0;
                    owner.setState(0);
                }
                owner.mListView.invalidate();
                owner.scheduleStateUpdate(10);
                break;
        }
    }
}
