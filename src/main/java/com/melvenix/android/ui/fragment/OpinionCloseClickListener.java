/*
 * Closes the opinion screen on click. It hides the soft keyboard first so that it is not left
 * open, then finishes the fragment.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class OpinionCloseClickListener implements View.OnClickListener {
    final OpinionFragment fragment;

    OpinionCloseClickListener(OpinionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(fragment);
        fragment.finish();
    }
}
