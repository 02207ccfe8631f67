/*
 * Click handler for a row's cancel button: it asks for confirmation in a dialog and hands the two
 * outcomes to CancelDialogListener and ConfirmCancelListener, which reach the adapter and row
 * position through this object.
 */
package com.sysadex.enterprise.ui.order.adapter;

import android.view.View;

import com.ui.dialog.widget.ConfirmDialog;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.DialogFactory;

class CancelOrderClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final int position;
    
    CancelOrderClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
	  final ConfirmDialog dialog = DialogFactory.buildMessageDialog(adapter.context,
	      adapter.context.getString(R.string.is_cancel_order_tip),
	      adapter.context.getString(R.string.no),
	      adapter.context.getString(R.string.yes));
  	 dialog.show();
  	  // Both listeners are attached in the same UI-thread call that shows the dialog, so they are
  	  // in place before any button tap is handled.
  	  dialog.setCancelListener(new CancelDialogListener(this,dialog));
        dialog.setConfirmListener(new ConfirmCancelListener(this,dialog));    
    }

}
