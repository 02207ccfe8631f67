/*
 * TaskRunner callback that, when run, saves the footer adapter's current menu item list to
 * CacheUtils under SORT_LIST_KEY; the data argument is ignored, so the cached order is whatever
 * menuItems holds when onRun executes. Success is passed to onLoaded, and both onLoaded and
 * onError have no body.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.domain.ListItemState;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.CacheUtils;

import java.util.List;

class SortSyncCallback extends TaskRunner.Callback<List<ListItemState>> {
    final FooterMenuAdapter adapter;
    SortSyncCallback(FooterMenuAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onSuccess(List<ListItemState> result) {
        onLoaded(result);
    }
    @Override
    public void onError(List<ListItemState> data, AbsException e) {
    }
    @Override
    public void onRun(List<ListItemState> data) throws AbsException {
        saveSortList(data);
    }
    public void onLoaded(List<ListItemState> data) {

    }
    public void saveSortList(List<ListItemState> itemStateList) throws AbsException {
        CacheUtils.saveObject(adapter.context, FooterMenuAdapter.SORT_LIST_KEY, adapter.menuItems);
    }
}
