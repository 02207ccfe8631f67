/*
 * Returns the remark text to the caller with RESULT_OK and closes the remark screen.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RemarkConfirmClickListener implements View.OnClickListener {

    final MobileSignPointRemarkActivity remarkActivity;

    RemarkConfirmClickListener(MobileSignPointRemarkActivity remarkActivity) {
        this.remarkActivity = remarkActivity;
    }

    @Override
    public void onClick(View view) {
        Intent val = new Intent();
        // The text is sent untrimmed, and an empty field is returned as an empty string rather
        // than being skipped.
        val.putExtra("signremarkkey", remarkActivity.remarkEdit.getText().toString());
        remarkActivity.setResult(Activity.RESULT_OK, val);
        remarkActivity.finish();
    }

}
