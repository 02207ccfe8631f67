/*
 * Click handler that selects the tax tab on the parent screen. It casts the adapter fragment's
 * parent, so that parent must be a MyServiceFragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceAdwOpenListener implements View.OnClickListener {
    final ServiceProgressFragment.ProgressAdapter holder;

    ServiceAdwOpenListener(ServiceProgressFragment.ProgressAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View v) {
        ((MyServiceFragment) this.holder.fragment.getParentFragment()).selectTaxTab();
    }
}
