/*
 * Drives the outside-friends search box. afterTextChanged filters allContacts into sortedContacts
 * by a name or default-phone substring, and restores the full list when the text is blank.
 * onTextChanged switches the surrounding views between search mode and browse mode. Both methods
 * work on the activity's shared lists, and the contact adapter is notified after every filter
 * pass.
 */
package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

class OutSideFriendsSearchWatcher implements TextWatcher {
    final OutSideFriendsActivity activity;

    OutSideFriendsSearchWatcher(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pattern is trimmed, so input made only of spaces counts as blank and restores the
        // whole list.
        String pattern = s.toString().trim();
        if (StrUtils.isBlankString(pattern)) {
            if (activity.allContacts != null && activity.allContacts.size() >= 0) {
                activity.sortedContacts.clear();
                activity.sortedContacts.addAll(activity.allContacts);
                activity.contactListView.setSelection(0);
            }
            activity.searchNullLayout.setVisibility(View.GONE);
        } else {
            // Matching is a case-sensitive contains on name or defaultPhone. For example, the
            // pattern 138 keeps anyone whose phone holds 138 anywhere.
            List<Person> persons = new ArrayList<Person>();
            for (int i = 0; i < activity.allContacts.size(); i++) {
                if (activity.allContacts.get(i).name.contains(pattern) || activity.allContacts.get(i).defaultPhone.contains(pattern)) {
                    persons.add(activity.allContacts.get(i));
                }
            }
            activity.sortedContacts.clear();
            // An empty result shows the no-result layout and leaves sortedContacts empty.
            if (persons == null || persons.isEmpty()) {
                activity.searchNullLayout.setVisibility(View.VISIBLE);
            } else {
                activity.searchNullLayout.setVisibility(View.GONE);
                activity.sortedContacts.addAll(persons);
                activity.contactListView.setSelection(0);
            }
        }
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // This reads the untrimmed box text, so a single space already counts as search mode here,
        // even though afterTextChanged treats it as blank.
        String temp = activity.searchEdit.getText().toString();
        // In search mode the clear button shows, and the browse-mode views, the empty-state views
        // and the divider are all hidden.
        if (temp != null && temp.length() > 0) {
            activity.searchClearButton.setVisibility(View.VISIBLE);
            activity.mobileContactsLayout.setVisibility(View.GONE);
            activity.addMethodText.setVisibility(View.GONE);
            activity.loadMoreLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.GONE);
            activity.contactContentText.setVisibility(View.GONE);
            activity.divider.setVisibility(View.GONE);
        } else {
            activity.searchClearButton.setVisibility(View.GONE);
            activity.mobileContactsLayout.setVisibility(View.VISIBLE);
            activity.addMethodText.setVisibility(View.VISIBLE);
            activity.loadMoreLayout.setVisibility(View.VISIBLE);
            // When leaving search, the empty-state views return only if allContacts is empty.
            if (activity.allContacts.size() > 0) {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.contactContentText.setVisibility(View.GONE);
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.contactContentText.setVisibility(View.VISIBLE);
            }
            // The divider shows only when displayedFriends has entries.
            if(activity.displayedFriends.size() == 0){
                activity.divider.setVisibility(View.GONE);
            }else{
                activity.divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
