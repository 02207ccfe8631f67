package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ReceiptRetryClickListener implements View.OnClickListener {
    final ReceiptLoadCallback callback;

    ReceiptRetryClickListener(ReceiptLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Tapping the no-data tip commits receipts rather than reloading the list.
        this.callback.fragment.commitReceipts();
    }
}
