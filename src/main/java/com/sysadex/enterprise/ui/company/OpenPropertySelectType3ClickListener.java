/*
 * Click handler that opens CompanyPropertySelectActivity from the base-info fragment with
 * PropertyType 3. It uses the same value 3 as the request code, so the fragment receives the
 * result with request code 3.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.view.View;

class OpenPropertySelectType3ClickListener implements View.OnClickListener {
    final CompanyBaseInfoFragment fragment;

    OpenPropertySelectType3ClickListener(CompanyBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent selectIntent = new Intent(fragment.getActivity(), CompanyPropertySelectActivity.class);
        selectIntent.putExtra("PropertyType", 3);
        fragment.startActivityForResult(selectIntent, 3);
    }
}
