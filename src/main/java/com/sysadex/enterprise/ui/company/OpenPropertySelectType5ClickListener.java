/*
 * Click handler that opens CompanyPropertySelectActivity from the base-info fragment with
 * PropertyType 5. It uses the same value 5 as the request code, so the fragment receives the
 * result with request code 5.
 */
package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.view.View;

class OpenPropertySelectType5ClickListener implements View.OnClickListener {
    final CompanyBaseInfoFragment fragment;

    OpenPropertySelectType5ClickListener(CompanyBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent selectIntent = new Intent(fragment.getActivity(), CompanyPropertySelectActivity.class);
        selectIntent.putExtra("PropertyType", 5);
        fragment.startActivityForResult(selectIntent, 5);
    }
}
