/*
 * Drives the invite fragment's search from its text field. afterTextChanged restores the full
 * contact list for blank input or starts a search, while onTextChanged toggles the clear button
 * and the other-way area.
 */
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
        String keyword = s.toString().trim();
        outerFragment.contactAdapter.setKeyword(keyword);
        // Blank input after trimming restores allContacts, but only once they have loaded; before
        // that the list is left as is.
        if (StrUtils.isBlankString(keyword)) {
            if (outerFragment.allContacts != null) {
                outerFragment.contacts.clear();
                outerFragment.contacts.addAll(outerFragment.allContacts);
                outerFragment.contactAdapter.notifyDataSetChanged();
                outerFragment.contactListView.setSelection(0);
            }
        } else {
            outerFragment.searchContacts(keyword);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This check uses the untrimmed text, so input of two spaces shows the clear button and
        // hides the other-way area while afterTextChanged treats it as blank.
        String text = outerFragment.searchEdit.getText().toString();
        if (text != null && text.length() > 0) {
            outerFragment.searchClearButton.setVisibility(View.VISIBLE);
            outerFragment.otherWayBody.setVisibility(View.GONE);
        } else {
            outerFragment.searchClearButton.setVisibility(View.GONE);
            outerFragment.searchHelper.hideEmptyView();
            outerFragment.otherWayBody.setVisibility(View.VISIBLE);
        }
    }
}
