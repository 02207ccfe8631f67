/*
 * Click handler that closes its CreateEnterpriseActivity by calling finish on it, whichever view
 * was clicked.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class CreateEnterpriseCloseListener implements View.OnClickListener {
    final CreateEnterpriseActivity activity;
    CreateEnterpriseCloseListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
