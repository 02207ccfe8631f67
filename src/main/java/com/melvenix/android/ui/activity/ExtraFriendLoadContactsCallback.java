/*
 * Loads all device contacts for the invite screen. onRun calls loadContacts, which stores the list
 * in searchResultList, and onSuccess hands that field to the activity's onContactsLoaded. When the
 * screen was opened from a chat, the list is narrowed to contacts that have a phone number and are
 * not already external friends. On error only the progress dialog is dismissed.
 */
package com.melvenix.android.ui.activity;

import android.text.TextUtils;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;
import com.melvenix.android.util.ProgressDialogHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 加载通讯录的异步任务
 *
 */
class ExtraFriendLoadContactsCallback extends TaskRunner.Callback<String> {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendLoadContactsCallback(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onSuccess(String result) {
        onContactsLoaded(result);
    }

    @Override
    public void onError(String result, AbsException e) {
        onLoadFailed(result, e);
    }

    public void onLoadFailed(String result, AbsException e) {
        // 关闭进度条
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onRun(String result) throws AbsException {
        loadContacts(result);
    }

    public void onContactsLoaded(String result) {
        // Passes the field, not the result string, so it depends on loadContacts having run first.
        this.outerActivity.onContactsLoaded(this.outerActivity.searchResultList);
    }

    public void loadContacts(String result) throws AbsException {
        // 执行载入联系人的操作
        this.outerActivity.searchResultList = ContactManager2.getInstance(this.outerActivity.mActivity).loadAllContacts(this.outerActivity.mActivity);
        // A null or empty load is left as it is and no filtering runs.
        if (this.outerActivity.searchResultList != null && !this.outerActivity.searchResultList.isEmpty()) {
            if (this.outerActivity.fromChatting) {
                final List<InvitableContact> list = new LinkedList<InvitableContact>();
                for (InvitableContact contact : this.outerActivity.searchResultList) {
                    // A contact is kept only when its number is non-empty, contactDao exists and
                    // contactDao does not report the number as an external friend, so a null
                    // contactDao drops every contact.
                    if (!TextUtils.isEmpty(contact.getNumberFixed())
                            && this.outerActivity.contactDao != null
                            && !this.outerActivity.contactDao.isExtFriendByPhone(true, contact.getNumberFixed())) {
                        list.add(contact);
                    }
                }
                this.outerActivity.searchResultList = list;
            }
        }
    }
}
