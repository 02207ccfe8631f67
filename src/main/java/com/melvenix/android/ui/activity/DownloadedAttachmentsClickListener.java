/*
 * Finds which stored attachments already have a local file, then opens the downloaded-attachments
 * screen, or shows a toast when none do. On each click it queries every attachment record and
 * rebuilds the host activity's cachedAttachments list in place with the records whose local file
 * exists. Only after that pass does it start DownloadedAnnexActivity, with an intent that carries
 * no extras.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.domain.Attachment;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * TimelineMoreAttachmentsActivity 的已下载附件按钮监听。
 * 遍历 attachmentDao.queryAll() 找已下载的附件 → 加入 cachedAttachments → 跳 DownloadedAnnexActivity；
 * 列表空则 toast。
 */
class DownloadedAttachmentsClickListener implements View.OnClickListener {

    private final TimelineMoreAttachmentsActivity activity;

    DownloadedAttachmentsClickListener(TimelineMoreAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Attachment> items = activity.attachmentDao.queryAll();
        // The list is created lazily; an existing list is emptied and reused, never replaced.
        if (activity.cachedAttachments == null) {
            activity.cachedAttachments = new ArrayList<Attachment>();
        } else {
            activity.cachedAttachments.clear();
        }
        for (Attachment item : items) {
            String aid = item.getFileId();
            // The local file name is the file id plus the extension after the last dot. For
            // example, id "a1" with name "report.v2.pdf" gives "a1.pdf", and a name with no dot
            // gives just "a1".
            String fileName = (item.getFileName().lastIndexOf(".") != -1) ? (
                    aid + "." + item.getFileName().substring(item.getFileName().lastIndexOf(".") + 1)) : aid;
            if (FileUtils2.isAttachmentExist(fileName)) {
                activity.cachedAttachments.add(item);
            }
        }
        // Only a non-empty result opens the next screen, and no extras are attached to the intent.
        if (activity.cachedAttachments.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, DownloadedAnnexActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(activity.mContext, "已下载文档列表没有数据");
        }
    }
}
