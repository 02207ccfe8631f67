package com.melvenix.android.util;

import android.app.Activity;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.PersonDetailResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Handles a person-detail response: notifies the listener, caches the person if not cached yet,
 * then opens the person view in the given mode.
 */
final class PersonDetailLoadCallback extends TaskCallback<ApiResponse> {
    final AppCenterHelper.PersonDetailCallback callback;
    final Activity activity;
    final int position;

    PersonDetailLoadCallback(AppCenterHelper.PersonDetailCallback listener, Activity activity, int type) {
        this.callback = listener;
        this.activity = activity;
        this.position = type;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A failed response or a null person does nothing, not even a listener call.
        if (response.isSuccessful()) {
            PersonDetailResponse detailResponse = (PersonDetailResponse) response;
            Person loaded = detailResponse.getPersonDetail();
            if (loaded != null) {
                if (callback != null) {
                    callback.onPersonLoaded(loaded);
                }
                // Inserts only when no cached detail exists, so an existing cache entry is not
                // overwritten here.
                if (PersonCacheItem.getPersonDetail(loaded.id) == null) {
                    PersonCacheItem.insertOrUpdate(loaded);
                }
                AppCenterHelper.openPersonByMode(activity, loaded, position);
            }
        }
    }
}
