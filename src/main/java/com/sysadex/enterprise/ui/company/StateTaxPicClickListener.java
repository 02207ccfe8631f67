/*
 * Click handler that sets the fragment's pendingKey to "state_tax_pic" and then opens its picture
 * dialog, so the key is already set before any picture is chosen.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class StateTaxPicClickListener implements View.OnClickListener {
    final CompanyInitialDataFragment fragment;

    StateTaxPicClickListener(CompanyInitialDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pendingKey = "state_tax_pic";
        fragment.showPictureDialog();
    }
}
