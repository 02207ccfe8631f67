/*
 * Closes the protocol screen: a tap on the view this is attached to finishes the protocol
 * activity.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;

class ProtocolCloseListener implements View.OnClickListener {

    final ProtocolActivity activity;

    ProtocolCloseListener(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
