package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.serv.activity.ReceipsReviewActivity;
import com.sysadex.enterprise.ui.serv.model.ReceiptBundle;

/**
 * Handles a tap on a bill image within one receipt group, with its behaviour chosen by the
 * fragment's edit mode.
 */
class ReceiptItemClickListener
        implements AdapterView.OnItemClickListener {
    final ServiceReceiptFragment.ReceiptListAdapter adapter;
    final int groupPosition;
    final ServiceReceiptFragment.BillImageAdapter imageAdapter;

    ReceiptItemClickListener(ServiceReceiptFragment.ReceiptListAdapter adapter, int groupPosition, ServiceReceiptFragment.BillImageAdapter imageAdapter) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.imageAdapter = imageAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In edit mode the tap flips the item's checkbox and copies the new state to the bill at
        // the same position, which assumes the grid's positions match the group's bill indexes.
        if (adapter.fragment.editMode) {
            CheckBox box = (CheckBox) view.findViewById(R.id.receipt_item_check);
            box.setChecked(!box.isChecked());
            adapter.receipts.get(groupPosition).getBills().get(position).setIsChecked(box.isChecked());
        } else {
            // Outside edit mode the review screen opens with all of the image adapter's data
            // wrapped in a serializable ReceiptBundle, plus the tapped position; receipts and
            // receipt_position are the keys under which the review activity can read them.
            Intent intent = new Intent(adapter.fragment.getActivity(), ReceipsReviewActivity.class);
            Bundle bundle = new Bundle();
            ReceiptBundle bundleReceipts = new ReceiptBundle();
            bundleReceipts.setReceipts(imageAdapter.getData());
            bundle.putSerializable("receipts", bundleReceipts);
            bundle.putInt("receipt_position", position);
            intent.putExtras(bundle);
            adapter.fragment.getActivity().startActivity(intent);
        }
    }
}
