/*
 * Click handler that opens the receipts screen for the new progress fragment's company and period.
 * Company id, service type, period, company name and the string period id are copied from the
 * fragment when the click happens.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.model.entity.evaluation.EvaluationItem;
import com.sysadex.enterprise.ui.serv.activity.ServiceReceiptsActivity;

import java.util.List;

class ServiceReceiptsListAltListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;
    final List receipts;

    ServiceReceiptsListAltListener(ServiceProgressNewFragment fragment, List receipts) {
        this.fragment = fragment;
        this.receipts = receipts;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ServiceReceiptsActivity.class);
        intent.putExtra("company_id", fragment.companyId);
        intent.putExtra("service_type", fragment.serviceType);
        intent.putExtra("period", fragment.time);
        intent.putExtra("company_name", fragment.companyName);
        intent.putExtra("period_id", fragment.periodId);
        // The receipt status comes from the second element of the list. The list must therefore
        // hold at least two EvaluationItems, or get throws IndexOutOfBoundsException.
        intent.putExtra("receipts_status", ((EvaluationItem) this.receipts.get(1)).getStatus());
        fragment.startActivity(intent);
    }
}
