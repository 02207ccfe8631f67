/*
 * Click handler for the receipt commit view that asks in a message dialog whether all of the
 * period's receipts are uploaded.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

import com.sysadex.enterprise.common.util.DialogFactory;
import com.ui.dialog.widget.ConfirmDialog;

class ReceiptClearClickListener implements View.OnClickListener {
    final ReceiptLoadCallback callback;

    ReceiptClearClickListener(ReceiptLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The cancel listener commits receipts; the confirm listener just dismisses.
        ConfirmDialog dialog = DialogFactory.buildMessageDialog(this.callback.fragment.getActivity(), "亲，您上传完该账期的所有票据了么?", "是，开始为您做账", "否，继续上传");
        dialog.show();
        // Listeners are attached after show(), and each gets the dialog so it can dismiss it.
        dialog.setCancelListener(new ClearConfirmOkListener(this, dialog));
        dialog.setConfirmListener(new ClearConfirmCancelListener(this, dialog));
    }
}
