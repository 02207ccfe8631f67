/*
 * Passes the OrganizationTreeResponse given at construction to openUnallotPersonSelect when the
 * activity came from person select, and to openUnallotOrgList otherwise.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.openaccess.OrganizationTreeResponse;

class NavOrgOperateClickListener implements View.OnClickListener {
    final NavOrgActivity activity;
    final OrganizationTreeResponse operation;

    NavOrgOperateClickListener(NavOrgActivity activity, OrganizationTreeResponse operation) {
        this.activity = activity;
        this.operation = operation;
    }

    @Override
    public void onClick(View view) {
        if(activity.fromPersonSelect)
            activity.openUnallotPersonSelect(operation);
        else
            activity.openUnallotOrgList(operation);
    }
}
