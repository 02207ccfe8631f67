/*
 * Click handler that dismisses its OrgManageDialog; that dialog attaches it to the person button.
 */
package com.melvenix.android.dailog;

import android.view.View;

class OrgCloseListener implements View.OnClickListener {
    final OrgManageDialog owner;

    OrgCloseListener(OrgManageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
