/*
 * Click handler for one row of PushDialogActivity's adapter. On click it passes its LegacyMessage
 * to openMainActivity, reaching the activity through outer.activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.LegacyMessage;

class PushItemClickListener implements View.OnClickListener {
    final PushDialogActivity.PushDialogAdapter outer;
    final LegacyMessage item;

    PushItemClickListener(PushDialogActivity.PushDialogAdapter outer, LegacyMessage item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.activity.openMainActivity(item);
    }
}
