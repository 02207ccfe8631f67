/*
 * Closes the overlay card when its cancel button is clicked.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        CustomToast.removeFromWindow();
    }
}
