/*
 * Click handler that launches ServiceReceiptsActivity with the company and period details held by
 * the new progress fragment. It also passes the status of one receipt item from the list given at
 * construction.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.model.entity.evaluation.EvaluationItem;
import com.sysadex.enterprise.ui.serv.activity.ServiceReceiptsActivity;

import java.util.List;

class ServiceReceiptsListListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;
    final List receipts;

    ServiceReceiptsListListener(ServiceProgressNewFragment fragment, List receipts) {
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
        // Index 1 is read from the raw list and cast to EvaluationItem. A list shorter than two
        // elements, or a different element type, makes this line throw.
        intent.putExtra("receipts_status", ((EvaluationItem) this.receipts.get(1)).getStatus());
        fragment.startActivity(intent);
    }
}
