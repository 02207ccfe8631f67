/*
 * When the remark dialog closes, passes the record's extraRemark to shareRemark. The field is read
 * at dismissal, so any change made to this record's remark while the dialog was open is what gets
 * shared.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.domain.SignRecord;

class RemarkDismissListener implements DialogInterface.OnDismissListener {
    final MobileCheckInActivity activity;
    final SignRecord record;

    RemarkDismissListener(MobileCheckInActivity mobileCheckInActivity, SignRecord signRecord) {
        this.activity = mobileCheckInActivity;
        this.record = signRecord;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.shareRemark(this.record.extraRemark);
    }
}
