/*
 * Copies a group checkbox's new state onto every bill of the receipt group at the fixed position
 * and asks the image adapter to redraw, so the bill checkboxes match.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.CompoundButton;

class ReceiptGroupCheckNotifyListener
        implements CompoundButton.OnCheckedChangeListener {
    final ServiceReceiptFragment.ReceiptListAdapter adapter;
    final int groupPosition;
    final ServiceReceiptFragment.BillImageAdapter imageAdapter;

    ReceiptGroupCheckNotifyListener(ServiceReceiptFragment.ReceiptListAdapter adapter, int groupPosition, ServiceReceiptFragment.BillImageAdapter imageAdapter) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.imageAdapter = imageAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // With no bills in the group the loop body never runs, so no redraw is requested either.
        for (int i = 0; i < adapter.receipts.get(groupPosition).getBills().size(); i++) {
            adapter.receipts.get(groupPosition).getBills().get(i).setIsChecked(isChecked);
            imageAdapter.notifyDataSetChanged();
        }
    }
}
