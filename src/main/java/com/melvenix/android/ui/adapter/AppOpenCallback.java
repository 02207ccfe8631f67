/*
 * Finishes adding a type 5 app once AppCenterHelper has loaded the person: it marks the tapped
 * listener's AppInfo as deleted and saves it asynchronously with the adapter's context and DAO.
 * The loaded Person itself is not read.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.ContactManager;
import com.dornemex.eas.eclite.model.Person;

class AppOpenCallback implements AppCenterHelper.PersonDetailCallback {
    final AppItemClickListener2 parent;

    AppOpenCallback(AppItemClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onPersonLoaded(Person p) {
        parent.appItem.setDeleted(true);
        ContactManager.saveAppAsync(parent.adapter.mContext, parent.appItem,
                parent.adapter.appDao);
    }
}
