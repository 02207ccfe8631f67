/*
 * Applies a successful contacts save to SetProfileActivity, which it reaches through the
 * EditContactsClickListener that sent the request. On success it hides the keyboard, resets the
 * title button, turns off edit mode and rebuilds contactsByType from the saved list. It then
 * redraws the rows, stores the list as JSON in UserPrefs and flips the editing flag. A failed
 * response changes nothing.
 */
package com.melvenix.android.ui.fragment;

import com.google.gson.Gson;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存联系方式成功后的回调处理
 */
class ContactsSaveCallback extends TaskCallback {
    final EditContactsClickListener editListener;
    /**
     * The list of ContactInfo items that were sent; it is emptied after a successful save.
     */
    final List             contacts;

    ContactsSaveCallback(EditContactsClickListener editListener, List contacts) {
        super();
        this.editListener = editListener;
        this.contacts = contacts;
    }

    public void handleSaveContacts(ApiResponse result) {
        if (result.isSuccessful()) {
            AppUtils.hideKeyboard(this.editListener.activity);
            this.editListener.activity.getTitleBar().setRightBtnText("编辑");
            this.editListener.activity.setContactEditMode(false);

            // A null or empty list skips the rebuild, but the editing flag below still flips.
            if ((this.contacts != null) && (!this.contacts.isEmpty())) {
                if (editListener.activity.contactsByType == null) {
                	editListener.activity.contactsByType = new HashMap<String, List<ContactInfo>>();
                } else {
                	editListener.activity.contactsByType.clear();
                }
                List<ContactInfo> emailList = new ArrayList<ContactInfo>();
                List<ContactInfo> phoneList = new ArrayList<ContactInfo>();
                List<ContactInfo> otherList = new ArrayList<ContactInfo>();
                // Items are cast to ContactInfo; null items and types other than E, P or O are
                // left out of the per-type lists.
                for (int i = 0; i < this.contacts.size(); i++) {
                    ContactInfo contactInfo = (ContactInfo) this.contacts.get(i);
                    if (contactInfo != null) {
                        if (contactInfo.type.equals("E")) {
                            emailList.add(contactInfo);
                        } else if (contactInfo.type.equals("P")) {
                            phoneList.add(contactInfo);
                        } else if (contactInfo.type.equals("O")) {
                            otherList.add(contactInfo);
                        }
                    }
                }
                editListener.activity.contactsByType.put("E", emailList);
                editListener.activity.contactsByType.put("P", phoneList);
                editListener.activity.contactsByType.put("O", otherList);

                editListener.activity.refreshContactItems(emailList, "E");
                editListener.activity.refreshContactItems(phoneList, "P");
                editListener.activity.refreshContactItems(otherList, "O");
                // Serialized before the clear below, so the stored JSON holds every saved item.
                // The per-type lists are separate lists and keep their items after the clear.
                try {
                    UserPrefs.setContactLoginJson(new Gson().toJson(this.contacts));
                } catch (Exception e) {
                }

                this.contacts.clear();
            }
            // The save request is sent only while editing is true, so this normally sets it to
            // false, which matches setContactEditMode(false) above.
            editListener.activity.editing = (!editListener.activity.editing);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dornemex.eas.eclite.ui.progress.TaskCallback#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object getResult) {
        this.handleSaveContacts((ApiResponse) getResult);
    }

}
