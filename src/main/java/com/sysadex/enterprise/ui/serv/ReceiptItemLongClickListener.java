package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles the receipt fragment's edit mode on a long press of a bill.
 */
class ReceiptItemLongClickListener
        implements AdapterView.OnItemLongClickListener {
    final ServiceReceiptFragment.ReceiptListAdapter adapter;
    final ServiceReceiptFragment.BillImageAdapter imageAdapter;

    ReceiptItemLongClickListener(ServiceReceiptFragment.ReceiptListAdapter adapter, ServiceReceiptFragment.BillImageAdapter imageAdapter) {
        this.adapter = adapter;
        this.imageAdapter = imageAdapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        adapter.fragment.editMode = !adapter.fragment.editMode;
        // Entering edit mode plays the slide animation on addBar with 0 to 1 and on editBar with 1
        // to 0, hides addBar and shows editBar. It then redraws both the receipt list and this
        // group's images so the checkboxes appear. Leaving edit mode is handled by exitEditMode.
        if (adapter.fragment.editMode) {
            adapter.fragment. playSlideAnimation(adapter.fragment.addBar, 0.0F, 1.0F);
            adapter.fragment.addBar.setVisibility(View.GONE);
            adapter.fragment. playSlideAnimation(adapter.fragment.editBar, 1.0F, 0.0F);
            adapter.fragment.editBar.setVisibility(View.VISIBLE);
            adapter.fragment.receiptAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
        } else
            adapter.fragment.exitEditMode();

        // Returning false reports the long press as not consumed.
        return false;
    }
}
