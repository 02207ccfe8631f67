/*
 * Loads the next page of share persons when the scroll view reaches its bottom, but only while the
 * network is available and the footer is neither loading nor at the end.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.ui.baseview.impl.MyScrollView;
import com.melvenix.android.ui.view.LoadingFooter;

import org.json.JSONException;

class FileSharePersonScrollListener implements MyScrollView.OnScrollBottomListener {
    final FileSharePersonActivity outerActivity;

    FileSharePersonScrollListener(FileSharePersonActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onScrollBottom(View v) {
        if (AccountSession.isNetworkAvailable()) {
            if (outerActivity.loadingView.getState() != LoadingFooter.FooterState.Loading
                    && outerActivity.loadingView.getState() != LoadingFooter.FooterState.TheEnd) {
                // The page number comes from the readers already held; 40 readers with a page size
                // of 20 give 2, so page 3 is requested.
                int pageNo = outerActivity.readers.size() / FileSharePersonActivity.pageSize;
                // 从1开始

                try {
                    outerActivity.loadReaders(pageNo + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
