/*
 * Applies one page of share-person results. On success the persons are appended to the adapter,
 * and the footer shows whether more pages remain. On failure the footer stops paging and a toast
 * reports the error.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.openaccess.WbUsersResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class FileSharePersonLoadCallback extends TaskCallback<ApiResponse> {
    final FileSharePersonActivity outerActivity;
    /**
     * Holds the page of persons; res only tells whether the request worked.
     */
    final WbUsersResponse response;

    FileSharePersonLoadCallback(FileSharePersonActivity activity, WbUsersResponse response) {
        outerActivity = activity;
        this.response = response;
    }

    @Override
    public void onResult(ApiResponse res) {

        if (res.isSuccess()) {
            // A short page is the last one: with a page size of 20, 12 persons set TheEnd, while
            // 20 set Idle so scrolling can load more.
            if (response.persons.size() < FileSharePersonActivity.pageSize) {

                outerActivity.loadingView.setState(LoadingFooter.FooterState.TheEnd);

            } else {
                outerActivity.loadingView.setState(LoadingFooter.FooterState.Idle);
            }

            outerActivity.readerAdapter.addAllReaders(response.persons);

        } else {

            outerActivity.loadingView.setState(LoadingFooter.FooterState.TheEnd);
            ToastUtil.showToast(outerActivity, "获取文件分享人员信息失败");
        }
    }
}
