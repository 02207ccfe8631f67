/*
 * Click handler that opens CompanyPropertySelectActivity from the fragment's host activity with
 * PropertyType 4. It starts the activity through the fragment with request code 4, so the
 * fragment's own onActivityResult gets the selection.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.view.View;

class TaxNatureClickListener implements View.OnClickListener {
    final CompanyInitialDataFragment fragment;

    TaxNatureClickListener(CompanyInitialDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CompanyPropertySelectActivity.class);
        intent.putExtra("PropertyType", 4);
        fragment.startActivityForResult(intent, 4);
    }
}
