/*
 * Uploads the activity's contacts and shows the companies the server matches to them. onRun sends
 * every contact as JSON with the current user's id and stores the reply in response. If the server
 * reports success, onSuccess records the upload locally, saves the upload time given at
 * construction and fills the company list. onError only shows the no-match tip, and the same
 * instance must handle both onRun and the result call.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.Contact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;
import com.dornemex.app.api.CompanyContactsResponse2;
import com.dornemex.app.api.ContactUploadRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import org.json.JSONArray;

/**
 * 上传手机通讯录
 */
class FindCompanyUploadCallback extends TaskRunner.Callback
{
    final FindCompanyActivity activity;
    /**
     * Saved as the last upload time only after a successful reply, so a failed upload leaves the
     * stored time unchanged.
     */
    final long lastUpdate;
    CompanyContactsResponse2 response;

    FindCompanyUploadCallback(FindCompanyActivity activity, long l)
    {
        response = null;
        this.activity = activity;
        lastUpdate = l;
    }

    @Override
    public void onError(Object obj, AbsException e)
    {
        showEmptyView((String)obj, e);
    }

    @Override
    public void onRun(Object obj)
        throws AbsException
    {
        uploadContacts((String)obj);
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleResponse((String)obj);
    }

    public void handleResponse(String s)
    {
        // response is still null only if onRun stopped before creating it; nothing on screen
        // changes then.
        if (response == null)
            return;

        if (response.success)
        {
            ContactManager2 manager = ContactManager2.getInstance(activity);
            // The local record of uploaded contacts is written only after the server accepted the
            // upload.
            manager.uploadContacts(activity, activity.contacts);
            UserPrefs.setLastUploadContactTime(lastUpdate);
            activity.showPart(2);
            if (response.companyContacts != null && !response.companyContacts.isEmpty())
            {
                activity.matchTipsNull.setVisibility(View.GONE);
                // The company list is replaced, not appended to, so a repeat upload shows only the
                // latest matches.
                activity.companies.clear();
                activity.companies.addAll(response.companyContacts);
                activity.adapter.notifyDataSetChanged();
            } else
            {
                // The no-match tip shows for an empty result and for a failed response.
                activity.matchTipsNull.setVisibility(View.VISIBLE);
            }
        } else
        {
            activity.showPart(2);
            activity.matchTipsNull.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyView(String s, AbsException e)
    {
        activity.matchTipsNull.setVisibility(View.VISIBLE);
    }

    public void uploadContacts(String s)
        throws AbsException
    {
        ContactUploadRequest uploadRequest = new ContactUploadRequest();
        uploadRequest.userid = CurrentUser.get().getUserId();
        uploadRequest.showUnjoinable = "true";
        JSONArray contactsJson = new JSONArray();
        uploadRequest.contacts = contactsJson;
        // A null contacts list still sends a request, with an empty JSON array.
        if (activity.contacts != null) {

            for (Contact contact : activity.contacts)
            {
                uploadRequest.contacts.put(contact.toJson());
            }
        }

        response = new CompanyContactsResponse2();
        HttpRemoter.send(uploadRequest, response);
    }
}
