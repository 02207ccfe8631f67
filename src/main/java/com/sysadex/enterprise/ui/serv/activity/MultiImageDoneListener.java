/*
 * Finishes image picking. With at least one path selected, it opens ReceiptsUploadActivity with
 * the paths, company name and serve time, then closes the picker. With none selected, the tap does
 * nothing.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.view.View;

/**
 * 多图片选择完成
 */
class MultiImageDoneListener implements View.OnClickListener {

    final MultiImageSelectorActivity activity;

    MultiImageDoneListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedPaths != null && activity.selectedPaths.size() > 0) {
            Intent data = new Intent(activity, ReceiptsUploadActivity.class);
            data.putStringArrayListExtra("select_result", activity.selectedPaths);
            data.putExtra("company_name", activity.companyName);
            data.putExtra("serve_time", activity.serveTime);
            activity.startActivity(data);
            activity.finish();
        }
    }
}
