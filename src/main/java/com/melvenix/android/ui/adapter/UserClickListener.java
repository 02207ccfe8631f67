/*
 * Opens the user-info screen for the avatar's user by looking that user's id up in the person
 * cache. A null user or a cache miss leaves the click with no effect.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.User;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.image.ImageModel;
import com.dornemex.eas.eclite.model.Person;
import com.melvenix.android.util.ActivityNavigator;

class UserClickListener implements View.OnClickListener {
    final WorkAdapter adapter;
    final User user;

    UserClickListener(WorkAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (user == null) {
            return;
        }

        Person p = Cache.getPersonByWbUserId(user.id);
        if (p != null) {
            // The cast requires the cached Person to be an ImageModel.ImageData, or a
            // ClassCastException is thrown.
            ActivityNavigator.openUserInfo(adapter.mActivity, p.id, (ImageModel.ImageData) p);
        }
    }
}
