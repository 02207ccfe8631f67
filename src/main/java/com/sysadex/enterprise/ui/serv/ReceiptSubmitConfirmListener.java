/*
 * Confirm handler for a receipt dialog. It gathers the ids of checked bills across all date groups
 * and sends them to BillApi.deleteBills, or shows a toast when none are checked. Response and
 * error handling go to listeners that receive this object.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.company.BillDateGroup;
import com.sysadex.enterprise.model.company.BillItem;
import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class ReceiptSubmitConfirmListener implements ConfirmListener {
    final ServiceReceiptFragment fragment;
    final ConfirmDialog dialog;

    ReceiptSubmitConfirmListener(ServiceReceiptFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The dialog closes before the scan, so it is gone even when nothing is selected.
        this.dialog.dismiss();
        List billIds = new ArrayList();
        // receipts must be non-null here, but null groups and null bill lists are skipped.
        Iterator groupIterator = this.fragment.receipts.iterator();
        while (groupIterator.hasNext()) {
            BillDateGroup group = ((BillDateGroup) groupIterator.next());
            if ((group != null) && (group.getBills() != null)) {
                Iterator billIterator = group.getBills().iterator();
                while (billIterator.hasNext()) {
                    BillItem bill = ((BillItem) billIterator.next());
                    if (bill.isChecked()) {
                        // Ids are boxed as Integers; e.g. checked bills with ids 7, 7 and 9
                        // collect [7, 7, 9].
                        billIds.add(Integer.valueOf(bill.getBillId()));
                    }
                }
            }
        }
        if (billIds.size() <= 0) {
            ToastUtils.showToastWithDuration(this.fragment.getActivity(), this.fragment.getString(R.string.you_does_not_choose_pic), Toast.LENGTH_SHORT);
        } else {
            Map<String, Object> params = new HashMap<>();
            // The HashSet drops duplicates, so that example sends ids 7 and 9, in no fixed order,
            // as a JSON array under billIds.
            params.put("billIds", new JSONArray(new HashSet(billIds)));
            BillApi.deleteBills(params, new ReceiptDeleteResponseListener(this), new ReceiptDeleteErrorListener(this));
        }
    }
}
