/*
 * Closes the property selection activity when its back control is clicked, without committing any
 * selection or changing the stored company.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class CompanyPropertySelectBackClickListener implements View.OnClickListener {

    final CompanyPropertySelectActivity selectActivity;

    CompanyPropertySelectBackClickListener(CompanyPropertySelectActivity selectActivity) {
        this.selectActivity = selectActivity;
    }

    @Override
    public void onClick(View v) {
        selectActivity.finish();
    }
}
