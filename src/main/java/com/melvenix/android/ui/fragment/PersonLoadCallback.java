/*
 * Loads the full person record for the host's current user id from the local contact store. onRun
 * cuts the id at the last occurrence of the configured suffix and reads the person with ext mode
 * off. On a hit it replaces personDetail and currentUserId. Success and error both end in
 * refreshUserInfo.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.Person;

class PersonLoadCallback extends TaskRunner.Callback<Object> {
    final XTUserInfoFragmentActivity host;

    PersonLoadCallback(final XTUserInfoFragmentActivity host) {
        this.host = host;
    }

    @Override
    public void onError(final Object obj, final AbsException e) {
        this.host.refreshUserInfo();
    }

    @Override
    public void onRun(final Object obj) throws AbsException {
        // Strip the id suffix before looking the person up
        String substring = this.host.currentUserId.substring(0, this.host.currentUserId.lastIndexOf(EnvironmentConfig.suffix));
        this.host.contactDao.setExtMode(false);
        Person person = this.host.contactDao.getPersonById(substring);
        if (person != null) {
            this.host.personDetail = person;
            this.host.currentUserId = person.id;
        }
    }

    @Override
    public void onSuccess(final Object obj) {
        this.host.refreshUserInfo();
    }
}
