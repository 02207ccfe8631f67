/*
 * Background task that reads the cached subscribed accounts of one type in onRun. In onSuccess it
 * posts them to the activity handler as message 17, or posts 19 to empty the list when the cache
 * returned null or no entries. Load errors are ignored.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;

import java.util.List;

class CachedSubscriptionTask extends TaskRunner.Callback<Object> {
    /**
     * Filled by onRun on the worker side and read afterwards by onSuccess to choose between
     * message 17 and 19.
     */
    List<Person> cachedList;
    final PublicSubscriptionActivity subscriptionActivity;
    final int type;

    CachedSubscriptionTask(PublicSubscriptionActivity activity, int type) {
        this.subscriptionActivity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(Object obj) {
        if (this.cachedList == null || this.cachedList.size() <= 0) {
            this.subscriptionActivity.mHandler.obtainMessage(19).sendToTarget();
        } else {
            this.subscriptionActivity.mHandler.obtainMessage(17, this.cachedList).sendToTarget();
        }
    }

    @Override
    public void onError(Object obj, AbsException absException) {

    }

    @Override
    public void onRun(Object obj) throws AbsException {
        this.cachedList = Cache.getSubscribedAccounts(this.type);
    }
}
