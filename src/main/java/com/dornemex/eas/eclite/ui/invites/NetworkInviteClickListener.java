/*
 * Click handler that, unless the navigator shows its empty-group hint, sends a
 * join-default-company request for the stored login phone and passes the reply to
 * NetworkInviteCallback.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.openaccess.EidResponse;
import com.dornemex.eas.eclite.openaccess.JoinDefaultCompanyRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class NetworkInviteClickListener implements View.OnClickListener {
    final InvitedElistNoNetwork network;

    NetworkInviteClickListener(InvitedElistNoNetwork network) {
        this.network = network;
    }

    @Override
    public void onClick(View view) {
        // When this returns true, the request is skipped entirely.
        if (!ActivityNavigator.showEmptyGroupHint(network)) {
            JoinDefaultCompanyRequest request = new JoinDefaultCompanyRequest();
            request.setPhone(UserPrefs.getLoginAccount());
            RequestHelper.execute4(network, request, new EidResponse(), new NetworkInviteCallback(this));
        }
    }
}
