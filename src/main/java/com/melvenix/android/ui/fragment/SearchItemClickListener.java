/*
 * Opens what a tapped search result points to, chosen by its searchType. Type 0 opens a person's
 * detail page, 1 a group, and 2 a group chat through openGroupChatWithPublic. Types 3 and 5
 * preview the message's first attachment. Type 4 opens a chat only after GroupCheckCallback
 * confirms the group is still cached. Null items and other types do nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBaseFragment fragment;

    SearchItemClickListener(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchParams item = fragment.resultAdapter.getItem(position);

        if (item != null) {
            switch (item.searchType) {
                case 0:
                    // 进入个人详情页
                    ActivityNavigator.openPersonDetail(fragment.mActivity, item.person);
                    break;
                case 1:
                    ActivityNavigator.openGroup(fragment.mActivity, item.group, null, null);
                    break;
                case 2:
                    // 打开群组会话
                    ActivityNavigator.openGroupChatWithPublic(fragment.mActivity, item.group, null, null);
                    break;
                case 3:
                    // 打开消息回话对应的文件预览界面
                    if (item.message != null && item.message.param != null && !item.message.param.isEmpty()) {
                        // Only the first attachment in message.param is previewed; a message with
                        // no params does nothing.
                        Intent intent = new Intent(fragment.mActivity, FilePreviewActivity.class);
                        DocInfo docInfo = new DocInfo();
                        // fileID comes from picUrl and the length from value, so these attachment
                        // fields carry the file data here.
                        docInfo.fileID = item.message.param.get(0).picUrl;
                        docInfo.fileExt = item.message.param.get(0).type;
                        docInfo.fileName = item.message.param.get(0).name;
                        // value must be a decimal string, otherwise Long.parseLong throws
                        // NumberFormatException during the click.
                        docInfo.length = Long.parseLong(item.message.param.get(0).value);
                        docInfo.uploadDate = item.message.param.get(0).dateTime;
                        docInfo.groupId = item.message.groupId;
                        docInfo.msgId = item.message.msgId;
                        docInfo.encrypted = item.message.param.get(0).isEncrypted;

                        // DocInfo and item.person go in as extras, which requires them to be
                        // Parcelable or Serializable. The keys and the "fromwheremsgvalue" marker
                        // are what the preview screen receives.
                        intent.putExtra("previewfile", docInfo);
                        intent.putExtra("filefromdetail", item.person);
                        intent.putExtra("fromwherekey", "fromwheremsgvalue");

                        fragment.mActivity.startActivity(intent);
                    }
                    break;
                case 4:
                    // 预先判断一下群会话是否已被缓存
                    TaskRunner.sendForResult(item, new GroupCheckCallback(this));
                    break;
                case 5:
                    // 打开文件预览界面
                    if (item.message != null && item.message.param != null && !item.message.param.isEmpty()) {
                        Intent intent = new Intent(fragment.mActivity, FilePreviewActivity.class);
                        DocInfo docInfo = new DocInfo();
                        docInfo.fileID = item.message.param.get(0).picUrl;
                        docInfo.fileExt = item.message.param.get(0).type;
                        docInfo.fileName = item.message.param.get(0).name;
                        docInfo.length = Long.parseLong(item.message.param.get(0).value);
                        docInfo.uploadDate = item.message.param.get(0).dateTime;
                        docInfo.groupId = item.message.groupId;
                        // Unlike type 3, type 5 falls back to the result's group id when the
                        // message carries none.
                        if (docInfo.groupId == null && item.group != null) {
                            docInfo.groupId = item.group.groupId;
                        }
                        docInfo.msgId = item.message.msgId;
                        docInfo.encrypted = item.message.param.get(0).isEncrypted;

                        intent.putExtra("previewfile", docInfo);
                        intent.putExtra("filefromdetail", item.person);
                        intent.putExtra("fromwherekey", "fromwheremsgvalue");

                        fragment.mActivity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
