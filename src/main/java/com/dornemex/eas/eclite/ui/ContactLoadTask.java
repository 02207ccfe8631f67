/*
 * Loads the participants of groupId into the contact collection screen. onRun reads them from the
 * group cache and keeps those not blacklisted in the contacts field. onSuccess reads that field,
 * so it depends on onRun having finished first.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;

class ContactLoadTask extends TaskRunner.Callback<Object> {
    final CollectionContactActivity collectionActivity;
    final String groupId;
    List<Person> contacts;

    ContactLoadTask(CollectionContactActivity activity, String groupId) {
        super();
        collectionActivity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onRun(Object param) throws AbsException {
        contacts = GroupCacheItem.loadPaticipant(groupId);
        contacts = PersonContactsSelectActivity.filterBlacklist(contacts);
    }

    @Override
    public void onError(Object params, AbsException exception) {
    }

    @Override
    public void onSuccess(Object param) {
        // A null or empty result leaves the list and the bottom bar untouched.
        if (contacts != null && !contacts.isEmpty()) {
            // New contacts are appended, so earlier entries in originalList stay.
            collectionActivity.originalList.addAll(contacts);
            collectionActivity.contactAdapter.notifyDataSetChanged();

            if (collectionActivity.originalList.isEmpty()) {
                collectionActivity.emptyView.setVisibility(View.VISIBLE);
            }

            // When the screen is opened from a chat, people already in chatGroupMembers lose
            // isShowInSelectViewBottm. They are matched with contains, so by Person.equals.
            // CollectionItemSelectListener then ignores taps on them.
            if (collectionActivity.fromChatting && collectionActivity.chatGroupMembers != null && collectionActivity.chatGroupMembers.size() > 0) {
                for (int i = 0; i < collectionActivity.originalList.size(); i++) {
                    if (collectionActivity.chatGroupMembers.contains(collectionActivity.originalList.get(i))) {
                        collectionActivity.originalList.get(i).isShowInSelectViewBottm = false;
                    }
                }
            }
            collectionActivity.updateBottomBar();
        }
    }
}
