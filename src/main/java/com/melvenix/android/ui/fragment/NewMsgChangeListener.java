/*
 * Passes cache-service results of type 7 to the new-message fragment's public-group handler, but
 * only while the shared fetcher's isFetching flag is set.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.cacheservice.MessageListener;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class NewMsgChangeListener implements MessageListener {

    final NewMsgFragment.MessageFetcher fetcher;

    NewMsgChangeListener(NewMsgFragment.MessageFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A result that arrives while isFetching reads false is dropped without any other effect.
        if (fetcher.isFetching.get())
        {
            fetcher.fragment.onPublicGroupListResponse(response);
        }
    }
}
