/*
 * Treats a swipe back past the threshold on the remark screen as a save and not as a cancel.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class RemarkSwipeBackListener implements SwipeBackLayout.SwipeListener {

    final MobileSignPointRemarkActivity remarkActivity;

    RemarkSwipeBackListener(MobileSignPointRemarkActivity remarkActivity) {
        this.remarkActivity = remarkActivity;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
    }

    @Override
    public void onScrollOverThreshold() {
        Intent val = new Intent();
        // The current text is returned with RESULT_OK, so edits survive a swipe just as they do
        // with the save button.
        val.putExtra("signremarkkey", remarkActivity.remarkEdit.getText().toString());
        remarkActivity.setResult(Activity.RESULT_OK, val);
        remarkActivity.finish();
    }

}
