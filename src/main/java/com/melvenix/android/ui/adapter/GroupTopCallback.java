/*
 * Task callback holding a GroupListAdapter2; when the ApiResponse result arrives, onResult does
 * nothing and the adapter stays unchanged.
 */
package com.melvenix.android.ui.adapter;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class GroupTopCallback extends TaskCallback<ApiResponse> {
    final GroupListAdapter2 adapter;

    GroupTopCallback(GroupListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(ApiResponse result) {
    }
}
