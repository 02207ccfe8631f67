/*
 * Handles the reply to a contact-details JSON request for ContactInformationFragment. Both
 * outcomes hide the loading layout and reveal the content and bottom operation layouts. Success
 * parses the JSON into fragment.contact and renders it; failure shows a network-error toast and
 * also hides the second mobile, phone and mail rows.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.domain.AddressBookEntry;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;

class ContactInfoCallback implements NetworkCallback<JsonRequest> {

    final ContactInformationFragment fragment;

    ContactInfoCallback(ContactInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestId, final JsonRequest request) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.bottomOperationLayout.setVisibility(View.VISIBLE);
        // The layouts are already visible before parsing, so a parse failure still shows the
        // content area, with a short "user does not exist" toast, and fragment.contact keeps its
        // earlier value because the assignment never happens.
        try {
            fragment.contact = AddressBookEntry.constructAddressBook(request.jsonObject.toString());
            fragment.showContactInfo();
        } catch (WeiboException e) {
            ToastUtil.showToastWithDuration(fragment.getActivity(), "该用户不存在", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(int requestId, JsonRequest request, AbsException error) {
        // The layout changes after the toast match the success path, apart from the three extra
        // rows that are hidden.
        ToastUtil.showToastWithDuration(fragment.getActivity(), "网络出现异常", Toast.LENGTH_SHORT);
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.mobileTwoLayout.setVisibility(View.GONE);
        fragment.telLayout1.setVisibility(View.GONE);
        fragment.mailLayout1.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.bottomOperationLayout.setVisibility(View.VISIBLE);
    }
}
