/*
 * Applies a favorite toggle that the server has accepted. In the background it inverts
 * isFavorited, saves the Status through the optional dao and shows the success toast, then passes
 * the new flag to the callback.
 */
package com.melvenix.android.util;

import android.os.AsyncTask;

class FavoriteToggleTask extends AsyncTask<Object, Object, Object> {
    final FavoriteNetworkCallback owner;
    FavoriteToggleTask(FavoriteNetworkCallback owner_cbk) {owner = owner_cbk;}
    @Override
    protected Object doInBackground(Object... params) {
        owner.message.updateFavorite(!owner.message.isFavorited);
        if (owner.dao != null) {
            owner.dao.update(owner.message);
        }
        ToastUtils.showToastResource(owner.context, owner.successToastRes);

        return owner.message.isFavorited;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // doInBackground returns the autoboxed flag, so it is cast back here.
        final boolean newFavorited = (Boolean) result;
        if (owner.callback != null) {
            owner.callback.onFavoriteChanged(newFavorited);
        }
    }
}
