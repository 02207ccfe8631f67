/*
 * Handles the server reply to a favorite or unfavorite call for one contact. On success it flips
 * the contact's favorite bit, updates the person cache and shows a toast whose text depends on the
 * state the contact was in before the call.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/** 收藏或取消收藏的结果处理 */
class ColleagueFavoriteTask extends
        TaskCallback {

    final XTColleagueFragment colleagueFragment;
    final Person contact;
    final boolean isFavorite;

    ColleagueFavoriteTask(XTColleagueFragment colleagueFragment, Person contact, boolean isFavorite) {
        this.colleagueFragment = colleagueFragment;
        this.contact = contact;
        this.isFavorite = isFavorite;
    }

    public void onFavoriteResult(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {

            // XOR with 2 flips only that bit and leaves the other bits of hasOpened alone. For
            // example, 3 becomes 1 and 1 becomes 3.
            contact.hasOpened = contact.hasOpened ^ 2;
            PersonCacheItem.changeFavorite(contact);

            // isFavorite is the state before the call, so false means the contact was just added
            // as a favorite.
            if (!isFavorite) {
                ToastUtils2.showToast("收藏成功");
            } else {
                ToastUtils2.showToast("取消收藏成功");
            }

        } else {

            ToastUtils2.showToast("收藏失败");
        }
    }

    @Override
    public void onResult(Object param) {
        // The cast assumes the task always delivers an ApiResponse. Any other type throws
        // ClassCastException.
        ApiResponse apiResponse = (ApiResponse) param;
        onFavoriteResult(apiResponse);
    }
}
