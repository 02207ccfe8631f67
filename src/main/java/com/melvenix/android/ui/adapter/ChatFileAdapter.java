/*
 * Lists the files of one chat, one row each, and sends clicks on a row to preview, download,
 * gallery or share screens. getView binds a DocInfo into a recycled row and attaches three
 * listener objects that call back into onFileClick or shareFile. Every screen receives a copy made
 * by copyFileInfo, which stamps the adapter's groupId onto it, so setGroupId should be called
 * before rows are bound or clicked. The optional FileSelectListener is told about a file before it
 * is opened.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.FileShareActivity;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatFileAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater mInflater;
    public List<DocInfo> fileList;
    private String groupId;
    private boolean showReadStatus = false;

    FileSelectListener fileSelectListener;
    public interface FileSelectListener {
        void onFileSelected(DocInfo info);
    }

    /**
     * The list is held by reference rather than copied, and getCount reads it without a null
     * check, so it must not be null.
     */
    public ChatFileAdapter(Activity act, List<DocInfo> fileList) {
        super();
        this.activity = act;
        mInflater = LayoutInflater.from(act);
        this.fileList = fileList;
    }
    
    /**
     * Called by the row click listeners: isTry is false for a plain tap on the row and true when a
     * download has been asked for (on WiFi or after the non-WiFi dialog is confirmed).
     */
    final void onFileClick(DocInfo docInfo,boolean isTry) {
        if(docInfo != null) {
            if(fileSelectListener != null) {
                fileSelectListener.onFileSelected(docInfo);
            }
            
            openPreviewOrDownload(docInfo,isTry);
        }
    }
    
    /**
     * A plain tap on an image-type file opens the image gallery. Every other case, including any
     * image with isTry true, goes to FilePreviewActivity.
     */
    private void openPreviewOrDownload(DocInfo docInfo,boolean isTry) {
        if ( docInfo != null ) {
            int fileIconResId = ImageUtils.getFileIconRes(docInfo.fileExt, false, docInfo.encrypted);
            if ( !isTry && ( fileIconResId == R.drawable.file_icon_img_big || fileIconResId == R.drawable.file_icon_img_small )) {
                previewImages(docInfo);
            } else {
                startPreview(docInfo,isTry);
            }
        }
    }
    
    private void startPreview(DocInfo docInfo,boolean isTry) {
        Intent filePreviewIntent = new Intent(activity,FilePreviewActivity.class);
        DocInfo cFile = copyFileInfo(docInfo);
        filePreviewIntent.putExtra("previewfile",cFile);
        filePreviewIntent.putExtra("startDownload", isTry);// 如果为true,则进来直接下载preview, false则不下载
        filePreviewIntent.putExtra("fromwherekey", "fromwheremsgvalue");
        filePreviewIntent.putExtra("filefromdetail", Cache.getPersonByWbUserId(cFile.userId));
        // The result comes back to the hosting activity's onActivityResult with request code 99.
        activity.startActivityForResult(filePreviewIntent, 99);
    }

    /**
     * Uses a copy so the path is computed with the adapter's groupId applied.
     */
    private boolean fileExists(DocInfo docInfo) {
        final DocInfo copyFileInfo = copyFileInfo(docInfo);
        String filePath = ApiRequests.filePath(copyFileInfo);
        File file = new File(filePath);
        return file.exists();
    }
    
    /**
     * Copies only the fields listed here; isRead is not carried over, and threadId and groupId are
     * both taken from the adapter, not from docInfo.
     */
    final DocInfo copyFileInfo(DocInfo docInfo) {
        DocInfo cFile = new DocInfo();
        cFile.fileExt = docInfo.fileExt;
        cFile.contentType = docInfo.contentType;
        cFile.fileID = docInfo.fileID;
        cFile.fileName = docInfo.fileName;
        cFile.length = docInfo.length;
        cFile.messageId = docInfo.messageId;
        cFile.userName = docInfo.userName;
        cFile.time = docInfo.time;
        cFile.userId = docInfo.userId;
        cFile.threadId = groupId;
        cFile.groupId = groupId;
        cFile.encrypted = docInfo.encrypted;
        return cFile;
    }
    
    final void shareFile(DocInfo docInfo) {
        Intent intent = new Intent(activity, FileShareActivity.class);
        intent.putExtra("filepersonshareiconkey", true);
        intent.putExtra("extra_wbuserid_key", docInfo.userId);
        intent.putExtra("filepersonshareiconinfokey", copyFileInfo(docInfo));
        activity.startActivity(intent);
    }
    
    /**
     * Builds the gallery from every image-type file in the list, so the user can swipe across all
     * of the chat's images and not only the one tapped.
     */
    private void previewImages(DocInfo docInfo) {
        LinkedList<String> imageIds = new LinkedList<String>();
        ArrayList<Integer> gifFlags = new ArrayList<Integer>();
        ArrayList<Integer> imgFlags = new ArrayList<Integer>();
        
        if (fileList != null && !fileList.isEmpty()) {
            // index is 1-based: it is set to the list size right after the match is added. For the
            // list [doc, imgA, imgB] with imgB tapped, imageIds is [A, B] and index is 2, so the
            // gallery opens at position 1. If the tapped file is not found, it stays -1 and
            // nothing opens.
            int index = -1;
            for( int i = 0 ;i < fileList.size(); ++i) {
                DocInfo file = fileList.get(i);
                if ( file == null ) {
                    continue;
                }
                int fileIconResId = ImageUtils.getFileIconRes(file.fileExt, false, file.encrypted);
                if ( fileIconResId == R.drawable.file_icon_img_big
                        || fileIconResId == R.drawable.file_icon_img_small ) {
                    imageIds.add(file.fileID);
                    // The extension is lowercased first, so "GIF" is also flagged as an animated
                    // image.
                    if (file.fileExt.toLowerCase().endsWith("gif")) {
                        gifFlags.add(1);
                    } else {
                        gifFlags.add(0);
                    }

                    imgFlags.add(1);
                    if (docInfo.fileID.equals(file.fileID)) {
                        index = imageIds.size();
                    }
                }
            }
            
            if ( index > 0 ) {
                MultiImagesFrameActivity.start(activity, "", imageIds.toArray(new String[imageIds.size()]), gifFlags, imgFlags, index - 1);
            }
        }
    }

    public void setFileSelectListener(FileSelectListener fileSelectListener) {
        this.fileSelectListener = fileSelectListener;
    }

    public void setShowReadStatus(boolean show) {
        showReadStatus = show;
    }

    public DocInfo getFileItem(int position) {
        return fileList.get(position);
    }

    public int getCount() {
        return fileList.size();
    }

    public Object getItem(int position) {
        return getFileItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    public class ChatFileViewHolder {
        public TextView fileNameView;
        public ImageView fileTypeIcon;
        public TextView downloadButton;
        public TextView createTimeView;
        public TextView fileSizeView;
        public TextView ownerView;
        public TextView statusView;
        public View contentView;
        public TextView createTimeMinView;


        public ChatFileViewHolder(View view) {
            fileNameView = (TextView) view.findViewById(R.id.fileName);
            fileTypeIcon = (ImageView) view.findViewById(R.id.filType);
            downloadButton = (TextView) view.findViewById(R.id.download);
            createTimeView = (TextView) view.findViewById(R.id.createTime);
            fileSizeView = (TextView) view.findViewById(R.id.fileSize);
            ownerView = (TextView) view.findViewById(R.id.tv_fileowner);
            statusView = (TextView) view.findViewById(R.id.status_tv);
            contentView = view.findViewById(R.id.content_view);
            createTimeMinView = (TextView) view.findViewById(R.id.createTimeMin);

        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatFileViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fag_chatfile_item, null);
            viewHolder = new ChatFileViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ChatFileViewHolder) convertView.getTag();
        }

        DocInfo fileItem = fileList.get(position);
        int fileIconResId = ImageUtils.getFileIconRes(fileItem.fileExt,
                false, fileItem.encrypted);
        // Image files show a thumbnail fetched by fileID, with their type icon as the placeholder.
        // Other files show only the type icon.
        if (fileIconResId == R.drawable.file_icon_img_big
                || fileIconResId == R.drawable.file_icon_img_small) {
            String tempThumbUrl = ImageLoaderUtils.buildFileUrl(fileItem.fileID,
                    "thumbnail");
            ImageLoaderUtils.displayImageFade(tempThumbUrl, viewHolder.fileTypeIcon,
                    fileIconResId, false);
        } else {
            viewHolder.fileTypeIcon.setImageResource(fileIconResId);
        }

        viewHolder.fileSizeView.setText(StrUtils.formatFileSize(String
                .valueOf(fileItem.length)));
        // If time does not parse as a long, both date views are cleared.
        try {
            viewHolder.createTimeView.setText(DateUtils2.formatSlashDate(Long
                    .parseLong(fileItem.time)));
            viewHolder.createTimeMinView.setText(DateUtils2.formatHourMinute(Long
                    .parseLong(fileItem.time)));
        } catch (NumberFormatException e) {
            viewHolder.createTimeView.setText("");
            viewHolder.createTimeMinView.setText("");
        }
        viewHolder.ownerView.setText(fileItem.userName);
        viewHolder.fileNameView.setText(fileItem.fileName);

        // The existence flag is captured when the row is bound, so a download that finishes later
        // is seen only after the row is bound again, for example after notifyDataSetChanged.
        boolean isExits = fileExists(fileItem);

        // Reset first because recycled rows may still show a label from a previous item.
        viewHolder.statusView.setVisibility(View.GONE);
        // The read or unread label appears only on the first row and where the read state changes
        // from the previous row, so it heads each run. For example, read, read, unread puts labels
        // on rows 0 and 2.
        DocInfo fileItemSrc = position > 0 ? getFileItem(position-1) : null;
        if (showReadStatus) {
            String readStatus = fileItem.isRead ? "已读" : "未读";
            if (fileItemSrc == null) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(readStatus);
            } else if (fileItemSrc.isRead != fileItem.isRead) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(readStatus);
            }
        }
        
        // New listeners are made on every bind so that a recycled row acts on its current item,
        // not the one it showed before.
        viewHolder.downloadButton.setOnClickListener(new FileDownloadClickListener(this, isExits, fileItem));
        viewHolder.contentView.setOnClickListener(new FileRetryClickListener(this, fileItem));
        viewHolder.ownerView.setOnClickListener(new FileShareClickListener(this, fileItem));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Supplies the thread and group id that copyFileInfo writes into every copy handed to other
     * screens.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
