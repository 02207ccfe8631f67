/*
 * Runs a keyword search over the loaded contacts. onRun computes the matches and keeps them in
 * matchedContacts, and onSuccess later reads that field to replace the visible contact list or
 * show the empty view for the keyword. The keyword is fixed at construction, so each search needs
 * a new task.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;

import java.util.List;

/**
 * 匹配搜索关键字任务
 *
 */
class ExtraFriendContactSearchTask extends TaskRunner.Callback<String> {
    final ExtraFriednLoacalContactActivity outerActivity;
    final String keyword;
    /**
     * Stays null until loadMatchedContacts has run, and a null value is shown as no matches.
     */
    private List<InvitableContact> matchedContacts = null;

    ExtraFriendContactSearchTask(ExtraFriednLoacalContactActivity activity, String keyword) {
        outerActivity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(String result) {
        onSearchResult(result);
    }

    @Override
    public void onError(String result, AbsException e) {
        onLoadFailed(result, e);
    }

    /**
     * Errors are ignored, so a failed search leaves the current list as it is.
     */
    public void onLoadFailed(String result, AbsException e) {
    }

    @Override
    public void onRun(String result) throws AbsException {
        loadMatchedContacts(result);
    }

    /**
     * Clears the visible list first, so a null or empty result leaves it empty with the empty view
     * shown.
     */
    public void onSearchResult(String result) {
        // 显示搜索匹配结果
        this.outerActivity.contactList.clear();
        if (this.matchedContacts != null && !this.matchedContacts.isEmpty()) {
            this.outerActivity.searchHelper.hideEmptyView();
            this.outerActivity.contactList.addAll(this.matchedContacts);
            // Scrolls back to the first match.
            this.outerActivity.listView.setSelection(0);
        } else {
            this.outerActivity.searchHelper.showEmptyView(keyword);
        }
        this.outerActivity.adapter.notifyDataSetChanged();
    }

    public void loadMatchedContacts(String result) throws AbsException {
        ContactManager2 mgr = ContactManager2.getInstance(outerActivity.mActivity);
        // The result argument is unused; the search runs over searchResultList with this task's
        // keyword.
        matchedContacts = mgr.searchContacts(outerActivity.searchResultList, keyword);
    }
}
