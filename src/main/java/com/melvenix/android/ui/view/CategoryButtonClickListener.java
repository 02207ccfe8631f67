/*
 * Wraps a click listener so each click on a CategoryButton runs the button's resetListener, if
 * set, then selects the button and then forwards the click.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class CategoryButtonClickListener implements View.OnClickListener {

    final CategoryButton button;
    final View.OnClickListener listener;

    CategoryButtonClickListener(final CategoryButton button, final View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        if (button.resetListener != null) {
            button.resetListener.reset();
        }

        // Selecting after the reset keeps this button selected even if the reset also cleared it.
        button.select();
        listener.onClick(v);
    }
}
