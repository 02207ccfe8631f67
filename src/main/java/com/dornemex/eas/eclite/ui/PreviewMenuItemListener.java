/*
 * Handles a pick from the preview screen's bottom menu by mapping the chosen index back to its
 * label and running the matching action: share, forward the file, or add it to favourites.
 */
package com.dornemex.eas.eclite.ui;

import java.util.ArrayList;

import org.json.JSONException;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;

class PreviewMenuItemListener implements BottomListDialog.IndexSelectListener {
    final FilePreviewActivity activity;
    final ArrayList options;

    PreviewMenuItemListener(FilePreviewActivity filePreviewActivity, ArrayList arrayList) {
        this.activity = filePreviewActivity;
        this.options = arrayList;
    }

    @Override
    public void onIndexPicked(int index) {
        // The index refers to the list used to build the menu, so both must stay in the same
        // order. Labels other than the three shown do nothing.
        String option = (String) this.options.get(index);
        if ("分享".equals(option)) {
            this.activity.share();
        } else if ("转发".equals(option)) {
            ActivityNavigator.forwardFile(this.activity, this.activity.previewFile);
            EventReporter.reportEvent(this.activity, "app_dochelper_zf");
        } else if ("收藏".equals(option)) {
            // If stowFile throws JSONException, the favourite event is not reported.
            try {
                this.activity.stowFile(this.activity.previewFile.fileID);
                EventReporter.reportEvent(this.activity, "filedetail_favorite");
            } catch (JSONException e) {
            }
        }
    }
}
