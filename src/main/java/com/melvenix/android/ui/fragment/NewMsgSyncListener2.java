/*
 * Forwards type-2 cache results to the fragment's group-list handler. A result is skipped when it
 * is marked extGroup or when the shared fetcher is no longer fetching.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.request.GroupListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class NewMsgSyncListener2 implements MessageListener {
    final NewMsgFragment.MessageFetcher fetcher;

    NewMsgSyncListener2(NewMsgFragment.MessageFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onResult(ApiResponse response) {
        // The cast requires every type-2 result to be a GroupListResponse, or it throws
        // ClassCastException. The extGroup test runs before the fetching flag is read.
        if (!((GroupListResponse)response).extGroup)
            if (fetcher.isFetching.get())
                fetcher.fragment.onGroupListResponse(response);
    }
}
