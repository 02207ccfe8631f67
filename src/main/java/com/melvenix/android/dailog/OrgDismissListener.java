/*
 * Click handler that dismisses its OrgManageDialog; that dialog attaches it to the manage reminder
 * text view.
 */
package com.melvenix.android.dailog;

import android.view.View;

class OrgDismissListener implements View.OnClickListener {
    final OrgManageDialog owner;

    OrgDismissListener(OrgManageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

}
