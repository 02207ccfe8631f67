/*
 * Click handler that opens the receipts screen with the same company, service type, period, name
 * and period id extras as the list listeners.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceReceiptsActivity;

class ServiceReceiptsStatusClickListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;

    ServiceReceiptsStatusClickListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ServiceReceiptsActivity.class);
        intent.putExtra("company_id", fragment.companyId);
        intent.putExtra("service_type", fragment.serviceType);
        intent.putExtra("period", fragment.time);
        intent.putExtra("company_name", fragment.companyName);
        intent.putExtra("period_id", fragment.periodId);
        // Unlike the list listeners, the status is the fixed string "3" rather than a value read
        // from a receipt item.
        intent.putExtra("receipts_status", "3");
        fragment.startActivity(intent);
    }
}
