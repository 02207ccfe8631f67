/*
 * Opens the contact picker for a result with request code 100. It sets key_from_quit to true so
 * the picker can tell it was started from the quit flow.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

class QuitWorkPlaceSelectContactsClickListener implements BaseDialog.ButtonClickListener {
    final QuitWorkPlaceActivity activity;

    QuitWorkPlaceSelectContactsClickListener(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        Intent intent = new Intent(activity, PersonContactsSelectActivity.class);
        intent.putExtra("key_from_quit", true);
        activity.startActivityForResult(intent, 100);
    }
}
