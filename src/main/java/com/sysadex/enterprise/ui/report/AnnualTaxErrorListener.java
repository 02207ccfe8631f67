/*
 * Handles a failed annual tax request by putting the fragment's progress layout into its error
 * state, so the user gets the retry view.
 */
package com.sysadex.enterprise.ui.report;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class AnnualTaxErrorListener implements HttpUtils.ErrorListener {
    final AnnualTaxFragment fragment;

    AnnualTaxErrorListener(AnnualTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.progressLayout.showError();
    }
}
