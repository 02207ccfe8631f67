package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/**
 * A public account followed from the list: the cached person is marked followed and the list is
 * loaded again in its current mode.
 */
class SubscribeDirectCallback extends TaskCallback {
    final PublicSubscriptionActivity activity;
    final Person account;

    SubscribeDirectCallback(PublicSubscriptionActivity activity, Person person) {
        this.activity = activity;
        this.account = person;
    }

    @Override
    public void onResult(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        if (response.isSuccessful()) {
            account.subscribe = PublicInfoActivity.STATE_FOLLOWED;
            PersonCacheItem.changeSubscribe(account);
            EventReporter.reportEvent(activity, "pubacc_favorite_on");
            activity.requestSubscribeList(PublicSubscriptionActivity.pendingSubscribeType);
        } else {
            ToastUtils2.showToast("关注失败");
        }
    }
}
