/*
 * Dialog button listener that, on any click, calls doQuit on the quit activity with 22, the same
 * value the request callback passes when no further admin is needed.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class QuitTeamOkClickListener implements BaseDialog.ButtonClickListener {
    final QuitWorkPlaceActivity activity;

    QuitTeamOkClickListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        activity.doQuit(22);
    }
}
