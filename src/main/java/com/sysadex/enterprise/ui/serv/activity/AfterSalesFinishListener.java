/*
 * Click handler that closes the AfterSalesServiceActivity it was given by calling finish on it
 * when its view is tapped.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class AfterSalesFinishListener implements View.OnClickListener{
    final AfterSalesServiceActivity activity;
    AfterSalesFinishListener(AfterSalesServiceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
