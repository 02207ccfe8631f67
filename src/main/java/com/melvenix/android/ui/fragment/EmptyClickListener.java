/*
 * Click listener with an empty onClick; setting it makes a view clickable and consume taps with no
 * effect.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    EmptyClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
