/*
 * Opens a choice dialog when a phone contact is tapped. Numbers that CommonUtils accepts as mobile
 * get call, text and cancel; other numbers get just call and cancel. PhoneDialogClickListener
 * handles the pick by its index.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.melvenix.android.util.CommonUtils;
import com.dornemex.eas.eclite.model.ContactInfo;

class PhoneClickListener implements View.OnClickListener {
    final ContactInfo item;
    final XTUserInfoFragmentActivity host;

    PhoneClickListener(final XTUserInfoFragmentActivity host, final ContactInfo contactInfo) {
        this.host = host;
        this.item = contactInfo;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.host.activity);
        String[] items = new String[]{"打电话", "发短信", "取消"};
        // Both arrays put the call entry at index 0. Cancel sits at index 2 in the longer list and
        // index 1 in the shorter one, so index 1 means text only in the longer list.
        if (!CommonUtils.isChinaMobileNumber(this.item.value)) {
            items = new String[]{"打电话", "取消"};
        }
        builder.setTitle("请选择").setItems(items, new PhoneDialogClickListener(this));
        builder.create().show();
    }
}
