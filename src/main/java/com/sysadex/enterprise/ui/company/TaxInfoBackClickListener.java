/*
 * Closes the tax info activity when its back control is clicked, without sending any request.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class TaxInfoBackClickListener implements View.OnClickListener {

    final TaxInfoActivity taxActivity;

    TaxInfoBackClickListener(TaxInfoActivity taxActivity) {
        this.taxActivity = taxActivity;
    }

    @Override
    public void onClick(View v) {
        taxActivity.finish();
    }
}
