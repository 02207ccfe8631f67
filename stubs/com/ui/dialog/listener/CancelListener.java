// Stands in for the dialog library's click listener of the left (cancel) button.
package com.ui.dialog.listener;

public interface CancelListener {
    void onCancel();
}
