/*
 * Click handler that asks the activity navigator to open the default create-enterprise flow from
 * the InvitedElistNoNetwork screen, without finishing that screen.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class NetworkRetryClickListener implements View.OnClickListener {
    final InvitedElistNoNetwork network;

    NetworkRetryClickListener(InvitedElistNoNetwork network) {
        this.network = network;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openCreateEnterpriseDefault(network);
    }
}
