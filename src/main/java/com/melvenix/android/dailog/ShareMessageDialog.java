/*
 * Share dialog body with a header row (icon, name, size) above an edit box. Three entry points
 * fill it: bindData picks the header and title from a chat message's type, bindFile fills them
 * from a document, and setHeader sets the name and size directly with the app icon. Titles come
 * from one template that places a kind label before the company name from AppConfig. getInputText
 * returns the trimmed edit text.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.TimelineActions;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.image.ImageController;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.List;

public class ShareMessageDialog extends BaseShareDialog {
    private View headerView;
    private ImageView headerIcon;
    private TextView headerName;
    private TextView headerSize;
    private EditText editText;

    public ShareMessageDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this.activity);
        View dialogContentView = mLayoutInflater.inflate(R.layout.biz_dialog_share_msg, null);

        headerView = dialogContentView.findViewById(R.id.dialog_share_header);
        headerIcon = (ImageView) dialogContentView.findViewById(R.id.dialog_share_header_icon);
        headerName = (TextView) dialogContentView.findViewById(R.id.dialog_share_header_name);
        headerSize = (TextView) dialogContentView.findViewById(R.id.dialog_share_header_size);
        editText = (EditText) dialogContentView.findViewById(R.id.dialog_share_edit);

        return dialogContentView;
    }

    @Override
    public String getInputText() {
        return editText.getText().toString().trim();
    }

    public void setHeader(String name, String size) {
        // Clearing and hiding the edit box makes getInputText return an empty string while the
        // header is shown.
        editText.setText("");
        editText.setVisibility(View.GONE);
        headerName.setText(StringUtils2.trim(name));
        headerSize.setText(StringUtils2.trim(size));
        headerIcon.setImageResource(R.drawable.app_icon);
    }

    public void bindFile(DocInfo doc) {
        if (doc != null) {
            // Prefills the edit box with a share label and the file name, and the keyboard is
            // raised at the end; a null doc leaves the dialog untouched.
            editText.setText( "[分享文件]:" + doc.fileName);
            final String titleTp = "分享%s到" + AppConfig.getInstance().getCompanyName();
            headerView.setVisibility(View.VISIBLE);
            headerName.setText(doc.fileName);
            headerSize.setText(StrUtils.formatFileSize(String.valueOf(doc.length)));
            // For example, the label 文件 gives the title 分享文件到 followed by the company name.
            String title = String.format(titleTp, new Object[] { "文件" });
            // The icon is chosen from the file extension and the encrypted flag.
            headerIcon.setImageResource(ImageUtils.getFileIconRes(doc.fileExt, true, doc.encrypted));
            setDialogTitle(title);
            KeyboardUtils.showSoftInput(editText);
        }
    }

    @Override
    public void bindData(MessageItem item, ChatGroup group) {
        if (item != null) {
            // The message content is the starting edit text for every type; type 6 below clears
            // and hides it again.
            editText.setText(item.content);
            String title = null;
            String titleTp = "分享%s到" + AppConfig.getInstance().getCompanyName();
            // Type 2 shows text only, type 4 shows an image header, and types 6, 8 and 10 use the
            // first attachment. Any other type gets a title with an empty kind label.
            switch (item.msgType) {
                case 2:
                    headerView.setVisibility(View.GONE);
                    title = String.format(titleTp, new Object[] { "文字" });
                    break;
                case 4:
                    headerView.setVisibility(View.VISIBLE);
                    title = String.format(titleTp, new Object[] { "图片" });
                    headerName.setText(item.content);
                    headerSize.setText(StrUtils.formatFileSize(String.valueOf(item.msgLen)));
                    ImageController.ImageMeta imageMeta = new ImageController.ImageMeta();
                    imageMeta.msgId = item.msgId;
                    imageMeta.isGif = item.isGif;
                    // Unless bgType is "1" (compared ignoring case), the thumbnail request is
                    // sized to ImageController.MAX_SIZE; with "1", the width and height keep the
                    // ImageMeta defaults.
                    if (!"1".equalsIgnoreCase(item.bgType)) {
                        imageMeta.width = ImageController.MAX_SIZE.x;
                        imageMeta.height = ImageController.MAX_SIZE.y;
                    }
                    ImageLoaderUtils.displayImage(ImageCompressor.buildImageUrl(imageMeta), headerIcon, R.drawable.common_img_place_pic);
                    break;
                case 6:
                case 8:
                case 10:
                    List<MsgAttach> params = item.param;
                    // A null or empty attachment list falls back to the text layout, with the
                    // header hidden and the text title.
                    if ((params != null) && (!params.isEmpty())) {
                        headerView.setVisibility(View.VISIBLE);
                        // Type 6 is shown as news: the edit box is emptied and hidden, and the
                        // header takes the first attachment's title, name and image. When the
                        // attachment has no image URL, the group's header photo is used.
                        if (item.msgType == 6) {
                            title = String.format(titleTp, new Object[] { "新闻" });
                            editText.setText("");
                            editText.setVisibility(View.GONE);
                            headerName.setText(StringUtils2.trim(params.get(0).title));
                            headerSize.setText(StringUtils2.trim(params.get(0).name));
                            String headPhotoUrl = params.get(0).imageUrl;
                            if (StringUtils2.isEmpty(headPhotoUrl)) {
                                headPhotoUrl = ImageLoaderUtils.getHeaderPhotoUrl(group);
                            }
                            ImageLoaderUtils.displayImage(headPhotoUrl, headerIcon, R.drawable.common_img_place_pic);
                        } else if (StringUtils2.isPictureType(params.get(0).type)) {
                            title = String.format(titleTp, new Object[] { "图片" });
                            headerName.setText(params.get(0).name);
                            headerSize.setText(StrUtils.formatFileSize(params.get(0).value));
                            ImageLoaderUtils.displayImage(ImageLoaderUtils.buildFileUrl(params.get(0).picUrl, null), headerIcon, TimelineActions.fileIconRes(params.get(0).type, false));
                        } else {
                            title = String.format(titleTp, new Object[] { "文件" });
                            headerName.setText(params.get(0).name);
                            headerSize.setText(StrUtils.formatFileSize(params.get(0).value));
                            headerIcon.setImageResource(TimelineActions.fileIconRes(params.get(0).type, false));
                        }
                    }
                    else
                    {
                        headerView.setVisibility(View.GONE);
                        title = String.format(titleTp, new Object[] { "文字" });
                    }
                    break;
                default:
                    title = String.format(titleTp, new Object[] { "" });
                    break;
            }
            // Each non-null item ends with the title set and the soft keyboard requested, even for
            // type 6, where the edit box is hidden.
            setDialogTitle(title);
            KeyboardUtils.showSoftInput(editText);
        }
    }
}
