package com.melvenix.android.util;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class SubscribeCallback extends TaskCallback<ApiResponse> {
    final Person person;

    SubscribeCallback(Person person) {
        this.person = person;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Sets subscribe to 0 on the shared Person and writes it to the cache; a failure leaves
        // both unchanged.
        if (response.isSuccessful()) {
            person.subscribe = 0;
            PersonCacheItem.changeSubscribe(person);
        }
    }
}
