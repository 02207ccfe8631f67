/*
 * Click handler that opens CompanyPropertySelectActivity from the base-info fragment with
 * PropertyType 2. It uses the same value 2 as the request code, so the fragment receives the
 * result with request code 2.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.view.View;

class OpenPropertySelectType2ClickListener implements View.OnClickListener {
    final CompanyBaseInfoFragment fragment;

    OpenPropertySelectType2ClickListener(CompanyBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent selectIntent = new Intent(fragment.getActivity(), CompanyPropertySelectActivity.class);
        selectIntent.putExtra("PropertyType", 2);
        fragment.startActivityForResult(selectIntent, 2);
    }
}
