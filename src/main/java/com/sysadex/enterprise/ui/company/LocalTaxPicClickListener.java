/*
 * Click handler that sets the fragment's pendingKey to "local_tax_pic" and then opens its picture
 * dialog, so the key is already set before any picture is chosen.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class LocalTaxPicClickListener implements View.OnClickListener {
    final CompanyInitialDataFragment fragment;

    LocalTaxPicClickListener(CompanyInitialDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pendingKey = "local_tax_pic";
        fragment.showPictureDialog();
    }
}
