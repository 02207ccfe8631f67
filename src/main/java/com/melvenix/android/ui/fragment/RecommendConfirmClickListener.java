/*
 * Confirms the recommended colleagues: submits the invite through the fragment, then reports a
 * confirm event and a tap event with a fixed label.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class RecommendConfirmClickListener implements View.OnClickListener {
    final InviteLocalContactFragment outerFragment;

    RecommendConfirmClickListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        outerFragment.submitInvite();
        EventReporter.reportEvent(outerFragment.getActivity(),"contact_mem_add_confirm");
        EventReporter.reportEventLabel(outerFragment.getActivity(),"contact_mem_add_tap", "推荐同事");
    }
}
