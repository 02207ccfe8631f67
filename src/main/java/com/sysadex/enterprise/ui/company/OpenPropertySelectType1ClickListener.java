/*
 * Click handler that opens CompanyPropertySelectActivity from the base-info fragment with
 * PropertyType 1. It uses the same value 1 as the request code, so the fragment receives the
 * result with request code 1.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.view.View;

class OpenPropertySelectType1ClickListener implements View.OnClickListener {
    final CompanyBaseInfoFragment fragment;

    OpenPropertySelectType1ClickListener(CompanyBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent selectIntent = new Intent(fragment.getActivity(), CompanyPropertySelectActivity.class);
        selectIntent.putExtra("PropertyType", 1);
        fragment.startActivityForResult(selectIntent, 1);
    }
}
