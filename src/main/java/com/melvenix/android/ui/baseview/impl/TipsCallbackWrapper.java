/*
 * Wraps a caller's confirm listener so that a press first dismisses the manager's tips dialog and
 * then forwards the confirm.
 */
package com.melvenix.android.ui.baseview.impl;

class TipsCallbackWrapper implements DialogTipsView.OnConfirmListener {
    final DialogManager manager;
    final DialogTipsView.OnConfirmListener callback;

    TipsCallbackWrapper(DialogManager manager, DialogTipsView.OnConfirmListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // tipsDialog is set by showTipsDialog before this wrapper is built, so it is non-null
        // here.
        manager.tipsDialog.dissmiss();
        callback.onConfirm();
    }
}
