/*
 * Loads recent documents for MyFileActivity as a TaskRunner callback. onRun queries the first page
 * of up to 50 recent files in descending order, limited to ppt when titleName equals the fixed
 * playback-picker title, and stores the reply in fields. onSuccess fills the activity's list and
 * adapter, marks each file recent and passes the files to processFiles. A failed reply or an error
 * calls loadRecentFiles. Every path ends with the footer in TheEnd.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.openaccess.DirOrFilesResponse;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;

import java.util.List;

import org.json.JSONException;

class RecentFilesLoader extends TaskRunner.Callback<Object> {
    final MyFileActivity activity;
    /**
     * response and recentFiles are written by onRun and read by onSuccess, so onRun must finish
     * first.
     */
    DirOrFilesResponse response;
    List<DocEntry> recentFiles;

    RecentFilesLoader(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        if (response != null && response.isSuccessful()) {
            // A missing or empty list shows the no-recent layout and leaves the existing list and
            // adapter untouched.
            if (recentFiles == null || recentFiles.isEmpty()) {
                activity.noRecentLayout.setVisibility(View.VISIBLE);
            } else {
                activity.noRecentLayout.setVisibility(View.GONE);
                activity.dirOrFiles.clear();
                activity.dirOrFiles.addAll(response.dirOrFiles);
                activity.fileAdapter.notifyDataSetChanged();

                activity.recentFiles.clear();
                //这里保存到最近使用
                for (int i = 0; i < activity.dirOrFiles.size(); i++) {
                    // Entries without fileInfo are skipped, so activity.recentFiles can hold fewer
                    // items than dirOrFiles.
                    DocInfo fileInfo = activity.dirOrFiles.get(i).fileInfo;
                    if (fileInfo != null) {
                        fileInfo.setFileType("recent");
                        activity.recentFiles.add(fileInfo);
                    }
                }

                if (!"选择文件播放".equals(activity.titleName)) {
                    activity.processFiles(activity.recentFiles, "recent");
                }
            }

        } else {
            //服务端返回失败
            activity.loadRecentFiles();
        }
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void onError(Object data, AbsException e) {
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        activity.loadRecentFiles();
    }

    @Override
    public void onRun(Object data) throws AbsException {
        DocumentQuery query = new DocumentQuery(EnvironmentConfig.serverHost, "/docrest/doc/user/showmydoc");
        try {
            query.setPageIndex(0);
            query.setPageSize(50);
            query.setNetworkId(UserPrefs.getNetworkId());
            query.setType("recent");
            query.setDesc(true);
            if ("选择文件播放".equals(activity.titleName)) {
                query.setFileExt("ppt");
            }
            response = ActivityNavigator.queryDocuments(activity, query);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (response != null && response.isSuccessful()) {
            recentFiles = response.dirOrFiles;
        }
    }
}
