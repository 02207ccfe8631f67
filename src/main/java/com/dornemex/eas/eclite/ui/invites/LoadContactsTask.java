/*
 * Loads the phone's contacts off the UI thread and rebuilds the invite screen's displayed list
 * from them. loadData fills the activity's uninvitedList in the background; onPostExecute, on the
 * UI thread, copies contacts into contactList and refreshes the screen.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadContactsTask extends AsyncTask<String, Object, Object> {

    final InvitesSystemNumberActivity activity;
    final boolean includeRecent;

    LoadContactsTask(InvitesSystemNumberActivity activity, boolean includeRecent) {
        this.activity = activity;
        this.includeRecent = includeRecent;
    }

    @Override
    protected Object doInBackground(String... params) {
        // The background step returns null; its result is written directly into the activity
        // instead.
        return loadData(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        // The existing list is cleared rather than replaced, so any holder of that list sees the
        // new contents.
        if (activity.contactList == null) {
            activity.contactList = new ArrayList<>();
        } else {
            activity.contactList.clear();
        }

        // With recent contacts on, uninvitedList is first passed through filterContacts and
        // pendingList is appended after it.
        if (includeRecent) {
            List recentContacts = activity.filterContacts(activity.uninvitedList);
            if (recentContacts != null && recentContacts.size() > 0) {
                activity.contactList.addAll(recentContacts);
            }
            // a null entry separates the pending contacts
            if (activity.pendingList != null && activity.pendingList.size() > 0) {
                activity.contactList.add(null);
                activity.contactList.addAll(activity.pendingList);
            }
        } else {
            // Otherwise the loaded contacts are copied unfiltered and pending contacts are left
            // out.
            if (activity.uninvitedList != null && activity.uninvitedList.size() > 0) {
                activity.contactList.addAll(activity.uninvitedList);
            }
        }

        activity.notifyDataSetChanged();
    }

    protected Object loadData(String... params) {
        activity.uninvitedList = activity.loadContacts(activity);
        return null;
    }
}
