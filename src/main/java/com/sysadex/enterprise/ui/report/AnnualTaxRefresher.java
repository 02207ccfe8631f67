/*
 * Reruns the annual tax request when the user taps retry, reusing the year the fragment currently
 * has selected rather than picking a new one.
 */
package com.sysadex.enterprise.ui.report;

import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

class AnnualTaxRefresher implements DynamicLayout.OnRetryListener {
    final AnnualTaxFragment fragment;

    AnnualTaxRefresher(AnnualTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.requestTaxData(fragment.selectedYear);
    }
}
