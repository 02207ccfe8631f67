package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

class SearchTextWatcher2  implements TextWatcher {
    final InviteLocalContactFragment outerFragment;

    SearchTextWatcher2(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The keyword is trimmed, so input of only spaces counts as blank and restores the full
        // list instead of searching.
        String keyword = s.toString().trim();
        outerFragment.inviteAdapter.setKeyword(keyword);
        if (StrUtils.isBlankString(keyword)) {
            // Before local contacts have loaded, a blank keyword leaves the list untouched.
            if (outerFragment.localContacts != null) {
                outerFragment.contacts.clear();
                outerFragment.contacts.addAll(outerFragment.localContacts);
                outerFragment.inviteAdapter.notifyDataSetChanged();
                outerFragment.contactListView.setSelection(0);
            }
        } else {
            outerFragment.startSearch(keyword);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the untrimmed text, so a single space still shows the clear button and hides
        // the hint.
        String text = outerFragment.searchEdit.getText().toString();
        if (text != null && text.length() > 0) {
            outerFragment.searchClear.setVisibility(View.VISIBLE);
            outerFragment.emptyHintView.setVisibility(View.GONE);
        } else {
            outerFragment.searchClear.setVisibility(View.GONE);
            outerFragment.emptyStateView.hideEmptyState();
            outerFragment.emptyHintView.setVisibility(View.VISIBLE);
        }
    }
}
