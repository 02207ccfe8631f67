/*
 * Empties the invite fragment's search field on click; any TextWatcher on searchEdit then receives
 * the empty text.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener {
    final InviteLocalContactFragment outerFragment;

    ClearSearchClickListener2(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        outerFragment.searchEdit.setText("");
    }

}
