/*
 * Closes the material commit screen when its back control is tapped, without setting any result.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class MaterialCommitBackListener implements View.OnClickListener {

    final MaterialCommitActivity activity;

    MaterialCommitBackListener(MaterialCommitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
