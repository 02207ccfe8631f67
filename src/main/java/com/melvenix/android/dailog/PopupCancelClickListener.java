/*
 * Dismisses its PopupMenu on click; the second PopupMenu constructor attaches it to the view found
 * under the cancel id.
 */
package com.melvenix.android.dailog;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final PopupMenu owner;

    PopupCancelClickListener(PopupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
