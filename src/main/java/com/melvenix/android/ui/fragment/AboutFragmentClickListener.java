/*
 * Click listener created with an AboutFragment, which it keeps in outerFragment; its onClick body
 * changes no state.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class AboutFragmentClickListener implements View.OnClickListener {
    final AboutFragment outerFragment;

    AboutFragmentClickListener(AboutFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }

}
