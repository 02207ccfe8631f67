/*
 * Forwards every click on the view it is attached to into the fragment's onVersionClicked, passing
 * nothing from the view.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutClickListener(final AboutFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.onVersionClicked();
    }
}
