/*
 * Saves the remark the same way as the confirm listener: the untrimmed text goes back under
 * signremarkkey with RESULT_OK.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RemarkSaveClickListener implements View.OnClickListener {

    final MobileSignPointRemarkActivity remarkActivity;

    RemarkSaveClickListener(MobileSignPointRemarkActivity remarkActivity) {
        this.remarkActivity = remarkActivity;
    }

    @Override
    public void onClick(View v) {
        Intent val = new Intent();
        val.putExtra("signremarkkey", remarkActivity.remarkEdit.getText().toString());
        remarkActivity.setResult(Activity.RESULT_OK, val);
        remarkActivity.finish();
    }

}
