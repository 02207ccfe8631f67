/*
 * Task callback that makes sure the configured service number is stored in the device's contacts.
 * onRun looks the number up through ContactManager2 and adds it under the configured service name
 * if no display name is found. The string argument is cast but not used. onCompleted and the
 * String overload of onError do nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ContactManager2;

class DefaultSettingCallback extends TaskRunner.Callback {
    final XTUserInfoFragmentActivity host;

    DefaultSettingCallback(final XTUserInfoFragmentActivity host) {
        this.host = host;
    }

    // Adds the service number to the phone's contacts if it is not there yet
    public void ensureDefaultValue(final String str) throws AbsException {
        if (ContactManager2.getInstance(this.host.activity).lookupDisplayName(this.host.activity, EnvironmentConfig.servicePhone) == null) {
            ContactManager2.getInstance(this.host.activity).addContact(this.host.activity, EnvironmentConfig.serviceName, EnvironmentConfig.servicePhone);
        }
    }

    public void onCompleted(String str) {
    }

    @Override
    public void onError(final Object obj, final AbsException e) {
        // The task argument is cast to String here and in onSuccess, so callers must pass a String
        // or null.
        onError((String) obj, e);
    }

    public void onError(final String str, final AbsException e) {
    }

    @Override
    public void onRun(final Object obj) throws AbsException {
        ensureDefaultValue((String) obj);
    }

    @Override
    public void onSuccess(final Object obj) {
        onCompleted((String) obj);
    }
}
