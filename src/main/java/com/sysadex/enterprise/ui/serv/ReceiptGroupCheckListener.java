/*
 * Copies a group checkbox's new state onto every bill of the receipt group at the fixed position,
 * without redrawing anything; an empty bill list leaves nothing to change.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.CompoundButton;

class ReceiptGroupCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    final ServiceReceiptFragment.ReceiptListAdapter adapter;
    final int groupPosition;

    ReceiptGroupCheckListener(ServiceReceiptFragment.ReceiptListAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        for (int i = 0; i < adapter.receipts.get(groupPosition).getBills().size(); i++)
            adapter.receipts.get(groupPosition).getBills().get(i).setIsChecked(isChecked);
    }
}
