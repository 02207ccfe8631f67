/*
 * Marks the shown person as recently used and notifies listeners. onRun stamps the cached entry
 * for personDetail.id with the current time as Date.toString text. onSuccess then sends the
 * recent-contacts broadcast. The String argument is cast but never used, and errors are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.PersonCacheItem;

import java.util.Date;

class RecentContactsCallback extends TaskRunner.Callback {
    final XTUserInfoFragmentActivity host;

    RecentContactsCallback(final XTUserInfoFragmentActivity host) {
        this.host = host;
    }

    @Override
    public void onError(final Object obj, final AbsException e) {
        onError((String) obj, e);
    }

    public void onError(final String str, final AbsException e) {
    }

    @Override
    public void onRun(final Object obj) throws AbsException {
        updateLastUseTime((String) obj);
    }

    @Override
    public void onSuccess(final Object obj) {
        sendRecentContactsBroadcast((String) obj);
    }

    public void sendRecentContactsBroadcast(final String str) {
        this.host.sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
    }

    public void updateLastUseTime(final String str) throws AbsException {
        // Needs host.personDetail to be set, because its id keys the cache update.
        PersonCacheItem.updateLastUseTimeById(this.host.personDetail.id, new Date().toString());
    }
}
