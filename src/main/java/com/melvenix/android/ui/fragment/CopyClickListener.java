/*
 * Handles the pick in the copy dialog built by CopyLongClickListener. Item 0 puts the long-pressed
 * contact's value on the clipboard.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;
import android.text.ClipboardManager;

class CopyClickListener implements DialogInterface.OnClickListener {
    final CopyLongClickListener parent;

    CopyClickListener(final CopyLongClickListener copyLongClickListener) {
        this.parent = copyLongClickListener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // Dismissed for every choice, including choices that copy nothing.
        dialogInterface.dismiss();
        switch (i) {
            case 0:
                ((ClipboardManager) this.parent.host.getSystemService("clipboard")).setText(this.parent.item.value);
                return;
            default:
                return;
        }
    }
}
