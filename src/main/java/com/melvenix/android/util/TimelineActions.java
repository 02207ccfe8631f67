/*
 * Starts actions on a timeline Status and on chat messages: deleting a comment or status, toggling
 * a favorite, and sharing a chat message, attachments or text as a status update. Each action
 * builds a request and passes it, with a callback object from this package, to NetworkHub's
 * executor, so results arrive later through those callbacks. The two delete actions open a loading
 * dialog that their callbacks close, and DeleteStatusNetworkCallback calls back into notifyDeleted
 * and notifyDeleteFailed. The three interfaces are how callers hear outcomes, and fileIconRes is a
 * separate lookup from file extension to drawable.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.sysadex.enterprise.R;

import com.melvenix.android.auth.StatusUpdatePacket;
import com.melvenix.android.auth.UploadFileRequest;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.Status;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.dornemex.eas.eclite.config.ImageConfig;
import com.dornemex.eas.eclite.image.ImageController;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;

import java.io.File;
import java.util.ArrayList;

import oauth.signpost.http.RequestParams.FileParameter;

public class TimelineActions {

    /**
     * Listener for deleteStatus. When it is set, it replaces the dao's own removal of the status,
     * and onDeleteFailed fires for any failure except CODE_400_01.
     */
    public interface DeleteCallback {
        public void onDeleted(Status status);
        public void onDeleteFailed(Status status);
    }

    public static void deleteMessage(final Context context,final Status status,final OperationCallback listener) {
        ProgressDialogHelper.getInstance().showLoading(context, "正在处理中...");
        // The comment is deleted by the id of the Status passed in, and the listener may be null.
        FormRequest req = StatusRequests.destroyComment(status.id);
        NetworkHub.getInstance().getExecutor().execute(req, context, new DeleteNetworkCallback(listener, status));
    }

    /**
     * DeleteStatusNetworkCallback dismisses this dialog, as in deleteMessage. When a listener is
     * given, it takes over from dao in both outcome paths. dao drops the status only once the
     * server has deleted it.
     */
    public static void deleteStatus(final Context context,final Status status,final DeleteCallback listener,final CategoryDao<Status> dao) {
        ProgressDialogHelper.getInstance().showLoading(context, "正在处理中...");
        FormRequest req = StatusRequests.destroyStatus(status.id);
        // A failure with code CODE_400_01 is reported to the caller like a success.
        NetworkHub.getInstance().getExecutor().execute(req, context, new DeleteStatusNetworkCallback(context,status,listener,dao));
    }

    // 删除成功：有回调时通知回调，否则交给dao处理
    static void notifyDeleted(Context context, Status status, DeleteCallback listener, CategoryDao<Status> dao) {
        // dao.deleteEntity runs only when there is no listener, so a listener that wants the local
        // copy gone must remove it itself.
        if (listener == null) {
            if (dao != null) {
                dao.deleteEntity(status);
            }
        } else {
            listener.onDeleted(status);
        }
        // The toast is shown in every case, even when both listener and dao are null.
        ToastUtils.showToastResource(context, R.string.toast_timeline_deleted);
    }

    // 删除失败：有回调时通知回调，本地数据保持不变
    static void notifyDeleteFailed(Context context, Status status, DeleteCallback listener) {
        if (listener != null) {
            listener.onDeleteFailed(status);
        }
        ToastUtils.showToastResource(context, R.string.toast_timeline_deleted_failed);
    }

    /**
     * Called with the new flag only after the server accepts the toggle, never on failure.
     */
    public static interface FavoriteCallback {

        public void onFavoriteChanged(boolean isFavorite);
    }

    public static void toggleFavorite(final Context context,final Status status,final FavoriteCallback listener,final CategoryDao<Status> dao) {
        FormRequest req;
        int resid_ok;
        int resid_fail;
        // The direction comes from the current flag, which is not changed here, because
        // FavoriteToggleTask inverts it only after success. For example, isFavorited false sends
        // createFavorite and pairs it with the favorited toasts.
        if (!status.isFavorited) {
            req = StatusRequests.createFavorite(status.id);
            resid_ok = R.string.toast_timeline_favortited;
            resid_fail = R.string.toast_timeline_favortited_failed;
        } else {
            req = StatusRequests.destroyFavorite(status.id);
            resid_ok = R.string.toast_timeline_unfavortited;
            resid_fail = R.string.toast_timeline_unfavortited_failed;
        }
        // No loading dialog is shown here, unlike the delete actions.
        NetworkHub.getInstance().getExecutor().execute(req, context, new FavoriteNetworkCallback(context,resid_fail,status,dao,resid_ok,listener));
    }

    /**
     * Listener for deleteMessage; both methods receive the Status that was passed to
     * deleteMessage.
     */
    public static interface OperationCallback {
        public void onSucceeded(Status message);
        public void onFailed(Status message);
    }

    /**
     * 分享聊天消息
     *
     */
    public static void shareMessage(Context ctxt,MessageItem msg, String text, ChatGroup group) {
        // A null message shares nothing. Types 4 and 6 go through shareAttachments with a local
        // image file, and other types are sent directly as one status update.
        if (msg != null) {
            //Chat图片
            if (msg.msgType == 4) {
                java.util.ArrayList<MediaFile> oList = new java.util.ArrayList<MediaFile>();
                String url = SendMessageItem.getMsgImageUrl(msg);
                // The upload uses the cached file's path, so only an image already in the loader's
                // cache can be shared. Otherwise a toast is shown and nothing is sent.
                if (!ImageLoaderUtils.isCached(url)) {
                    ToastUtils.showToast(ctxt, "未下载的资源不可分享");
                } else {
                    MediaFile mf = new MediaFile();
                    mf.setType(MediaFile.MediaType.IMAGE);
                    mf.setOriginalUrl(ImageLoaderUtils.getCachedFile(url).getAbsolutePath());
                    mf.setThumbUrl(ImageLoaderUtils.getCachedFile(url).getAbsolutePath());
                    mf.setSize(ImageLoaderUtils.getCachedFile(url).length());
                    oList.add(mf);
                    shareAttachments(ctxt,"image/jpeg", oList, text);
                }
            }
            //Chat名片
            else if (msg.msgType == 6) {
                if (msg.param != null && !msg.param.isEmpty()) {
                    // The caller's text is replaced by the card's title, name and value, each
                    // trimmed and on its own line.
                    text = StringUtils2.trim(msg.param.get(0).title) + "\n"
                            + StringUtils2.trim(msg.param.get(0).name) + "\n"
                            + StringUtils2.trim(msg.param.get(0).value);
                    java.util.ArrayList<MediaFile> oList = new java.util.ArrayList<MediaFile>();
                    String url = msg.param.get(0).imageUrl;
                    // If the card has no image, the group's header photo is used instead.
                    if (StringUtils2.isEmpty(url)) {
                        url = ImageLoaderUtils.getHeaderPhotoUrl(group);
                    }
                    // With a null url no attachment is added and the card text is shared alone. If
                    // the file is not cached, the MediaFile is added with no paths or size.
                    if(url != null){
                        MediaFile mf = new MediaFile();
                        mf.setType(MediaFile.MediaType.IMAGE);
                        File file = ImageLoaderUtils.getCachedFile(url);
                        if (file != null) {
                            mf.setOriginalUrl(file.getAbsolutePath());
                            mf.setThumbUrl(file.getAbsolutePath());
                            mf.setSize(file.length());
                        }
                        oList.add(mf);
                    }
                    shareAttachments(ctxt,"image/jpeg", oList, text);
                }
            }
            else{
                //直接构造需要分享的内容
                StatusUpdatePacket packet = new StatusUpdatePacket();
                // The caller's text is the default body, and the cases below may reject or replace
                // it.
                packet.mText = text;

                switch (msg.msgType) {
                    case 2: //文本
                        // A text message with empty text sends nothing.
                        if(TextUtils.isEmpty(text)){
                            return;
                        }
                        break;
                    case 4: //聊天图片
                        String id = ImageController.getThumbFileId(msg.msgId, ImageConfig.MAX_SIZE.x,
                                ImageConfig.MAX_SIZE.y);
                        packet.fileIdList.add(id);
                        packet.joinFileIds();
                        if (TextUtils.isEmpty(packet.mText)) {
                            packet.mText = "分享图片";
                        }
                        break;
                    case 8: // doc文件
                    case 10: // 文件
                        // Without a param, the packet is still sent carrying only the given text.
                        if (msg.param == null || msg.param.isEmpty()) {
                            break;
                        }

                        // picUrl is used as the id of a file already on the server, so no upload
                        // is made.
                        String serviceId = msg.param.get(0).picUrl;
                        packet.fileIdList.add(serviceId);
                        packet.joinFileIds();

                        // A default body is chosen only when the caller gave none, based on
                        // whether StringUtils2.isImageType accepts the param's type.
                        if (TextUtils.isEmpty(packet.mText)){
                            if (StringUtils2.isImageType(msg.param.get(0).type)){
                                packet.mText = "分享图片";
                            }
                            else{
                                packet.mText = "分享文件";
                            }
                        }
                        break;
                    case 6: { // 名片
                        if (msg.param == null || msg.param.isEmpty()) {
                            return;
                        }
                        packet.mText = StringUtils2.trim(msg.param.get(0).title) + "\n"
                                + StringUtils2.trim(msg.param.get(0).name) + "\n"
                                + StringUtils2.trim(msg.param.get(0).value);
                    }
                    break;
                    // Any other type sends the caller's text unchanged, even when it is empty.
                    default:
                        break;
                }

                NetworkHub.getInstance().getExecutor().execute(packet, ctxt, new ShareToWeiboResultCallback(ctxt));
            }

        }
    }

    /**
     * 分享附件
     *
     */
    public static void shareAttachments(Context ctxt,final String type, java.util.ArrayList<MediaFile> mAttachments, String text) {
        UploadFileRequest request = null;
        java.util.ArrayList<String> fileIdList = new java.util.ArrayList<String>();
        // Attachments without a service ID become upload requests linked in list order, each
        // earlier one pointing to the next through next(). Attachments that have an ID go straight
        // into fileIdList. For example, A (no ID), B (ID x) and C (no ID) give uploads A then C,
        // and fileIdList [x].
        for (int i = 0; i < mAttachments.size(); i++) {
            MediaFile mf = mAttachments.get(i);
            if (CommonUtils.isBlankOrNull(mf.getServiceID())) {
                FileParameter ub = new FileParameter();
                ub.fileType = type;
                ub.path = mAttachments.get(i).getThumbUrl();
                UploadFileRequest r = new UploadFileRequest(ub);
                if (request != null) {
                    request.next(r);
                }
                // request holds the most recent upload so that the packet can be linked after it.
                request = r;
            } else {
                fileIdList.add(mf.getServiceID());
            }
        }

        final StatusUpdatePacket packet = new StatusUpdatePacket();
        packet.mAttachments = mAttachments;
        packet.mText = text;

        // The default body follows the MIME type: "image/jpeg" gets the image text and anything
        // else gets the file text.
        if (TextUtils.isEmpty(packet.mText)) {
            if ("image/jpeg".equals(type)) {
                packet.mText = "分享图片";
            } else {
                packet.mText = "分享文件";
            }
        }
        packet.fileIdList = fileIdList;
        // joinFileIds is called here only when no upload was queued; otherwise the packet is
        // linked after the last upload.
        if (request != null) {
            request.next(packet);
        } else {
            packet.joinFileIds();
        }
        NetworkHub.getInstance().getExecutor().execute(packet.getHeadPacket(), ctxt, new ShareMessageCallback(ctxt));
    }

    /**
     * 发送文本
     *
     */
    public static void shareText(Context ctxt,String title, String content) {
        // Title and content are trimmed and joined by a newline, with no check for empty input.
        String text = StringUtils2.trim(title) + "\n" + StringUtils2.trim(content);
        StatusUpdatePacket packet = new StatusUpdatePacket();
        packet.mText = text;
        NetworkHub.getInstance().getExecutor().execute(packet, ctxt, new ShareResultToastCallback(ctxt));
    }

    public static int fileIconRes(String extension, boolean isLarge) {
        int res = R.drawable.file_icon_unknow_big;
        // A null extension gets the unknown icon. Matching is exact and case-sensitive except for
        // txt, so "PDF" gets the unknown icon while "TXT" gets the txt icon.
        if(extension == null){
            return isLarge ? res : R.drawable.file_icon_unknow_small;
        }
        if (extension.equals("docx") || extension.equals("doc")) {
            return isLarge ? R.drawable.file_icon_doc_big
                    : R.drawable.file_icon_doc_small;
        } else if (extension.equals("ppt") || extension.equals("pptx")) {
            return isLarge ? R.drawable.file_icon_ppt_big
                    : R.drawable.file_icon_ppt_small;
        } else if (extension.equals("xls") || extension.equals("xlsx")) {
            return isLarge ? R.drawable.file_icon_xls_big
                    : R.drawable.file_icon_xls_small;
        } else if (extension.equals("zip") || extension.equals("rar") || extension.equals("7z")) {
            return isLarge ? R.drawable.file_icon_zip_big
                    : R.drawable.file_icon_zip_small;
        } else if (extension.equals("pdf")) {
            return isLarge ? R.drawable.file_icon_pdf_big
                    : R.drawable.file_icon_pdf_small;
        } else if (extension.equals("gif") || extension.equals("png") || extension.equals("jpg") ||
                extension.equals("bmp") || extension.equals("jpeg")) {
            return isLarge ? R.drawable.file_icon_img_big
                    : R.drawable.file_icon_img_small;
        } else if (extension.equalsIgnoreCase("txt")) {
            return isLarge ? R.drawable.file_icon_txt_big
                    : R.drawable.file_icon_txt_small;
        } else {
            return isLarge ? res : R.drawable.file_icon_unknow_small;
        }
    }
}
