/*
 * Button listener for the retry confirmation that reopens the quit dialog through the response
 * handler's activity reference.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class QuitWorkPlaceRetryClickListener implements DialogInterface.OnClickListener {
    final QuitWorkPlaceResponseHandler parent;
    QuitWorkPlaceRetryClickListener(QuitWorkPlaceResponseHandler parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        parent.activity.showQuitDialog();
    }
}
