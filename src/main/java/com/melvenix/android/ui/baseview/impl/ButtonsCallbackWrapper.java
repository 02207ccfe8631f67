/*
 * Wraps a caller's three-button listener so that each button first dismisses the manager's buttons
 * dialog and then forwards the press.
 */
package com.melvenix.android.ui.baseview.impl;

class ButtonsCallbackWrapper implements DialogButtonsView.ButtonListener {
    final DialogManager manager;
    final DialogButtonsView.ButtonListener callback;

    ButtonsCallbackWrapper(DialogManager manager, DialogButtonsView.ButtonListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onButton1() {
        // buttonsDialog is non-null here, because showButtonsDialog creates it before building
        // this wrapper.
        manager.buttonsDialog.dissmiss();
        callback.onButton1();
    }

    @Override
    public void onButton2() {
        manager.buttonsDialog.dissmiss();
        callback.onButton2();
    }

    @Override
    public void onButton3() {
        manager.buttonsDialog.dissmiss();
        callback.onButton3();
    }
}
