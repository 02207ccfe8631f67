/*
 * Click handler that closes the ReceipsReviewActivity it was given by calling finish on it when
 * its view is tapped.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class ReceiptsReviewFinishListener implements View.OnClickListener{
    final ReceipsReviewActivity activity;
    ReceiptsReviewFinishListener(ReceipsReviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
