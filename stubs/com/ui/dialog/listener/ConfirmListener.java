// Stands in for the dialog library's click listener of the right (confirm) or single button.
package com.ui.dialog.listener;

public interface ConfirmListener {
    void onConfirm();
}
