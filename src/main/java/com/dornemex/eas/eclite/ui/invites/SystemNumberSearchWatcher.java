/*
 * Reacts to edits in the contact search box; only afterTextChanged does anything.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.text.Editable;
import android.text.TextWatcher;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

class SystemNumberSearchWatcher implements TextWatcher {

    final InvitesSystemNumberActivity activity;

    SystemNumberSearchWatcher(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchText = s.toString();
        // Blank or whitespace-only text re-marks checks on the full uninvited list instead of
        // searching.
        if (StrUtils.isBlankString(searchText)) {
            activity.markChecked(activity.uninvitedList, activity.selectedContacts);
            activity.notifyDataSetChanged();
        } else {
            // Old results are dropped before a new search starts, so stale matches are never
            // shown.
            activity.searchResultList = null;
            activity.startSearch(searchText);
        }

    }
}
