/*
 * Click handler that calls the base-info fragment's showPhotoPickerDialog(), so the picker dialog
 * opens from this view's click.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CompanyBaseInfoAddressClickListener implements View.OnClickListener {
    final CompanyBaseInfoFragment fragment;

    CompanyBaseInfoAddressClickListener(CompanyBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPhotoPickerDialog();
    }
}
