/*
 * Shows a confirmation dialog for content another app wants to share into a chat, and sends it
 * once confirmed. onCreate sets the layout, then initViews reads the share parameters from the
 * intent and fills the dialog according to the share type. dispatchShare either creates a group
 * first or picks the send method for image, news, text or light-app content. Fields set while
 * parsing (type, groupId, userId and the payload strings) are read by every send method. The
 * message field holds the item most recently built, so onMessageResponse can turn it into a cached
 * record.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.auth.task.TaskRequests;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.HostFormRequest;
import com.melvenix.android.network.NetworkHub;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.UrlBundleUtils;
import com.dornemex.eas.eclite.request.CreateGroupRequest;
import com.dornemex.eas.eclite.request.GroupInfoResponse2;
import com.dornemex.eas.eclite.request.SendMessageRequest;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.Base64Util;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogShareChoiceActivity extends Activity {
    /**
     * Body of the type-2 message built by sendSync and sendAsync; it must hold the text before
     * either is called.
     */
    String pendingContent;
    Activity activity = this;

    TextView titleView;
    private TextView contentView, appNameView;
    private ImageView thumbView, imageView;
    private Button cancelButton, sendButton;
    EditText shareEdit;
    private TextView fromAppView;
    private View dataRow;
    SendMessageItem message;
    String type, groupId, picUrl, text;
    private String title, content, userId;
    private String appName;
    private String thumbData, webpageUrl, imageData;
    private String unreadMonitor;
    private String selectedGroupId;

    ChatGroup group = null;
    private String[] personIds = null;
    String theme;

    /**
     * A text share needs non-blank text; blank text shows an error toast and closes the dialog.
     * Otherwise the data row is hidden and the title view shows up to four lines of the shared
     * text.
     */
    public void showTextShare() {
        if (StrUtils.isBlankString(text)) {
            ToastUtils2.showMessage("error:text is null");
            finish();
        } else {
            dataRow.setVisibility(View.GONE);
            titleView.setText(text);
            titleView.setSingleLine(false);
            titleView.setMaxLines(4);
            fromAppView.setVisibility(View.VISIBLE);
            // A blank appName falls back to a fixed label for an unreviewed app instead of showing
            // an empty source.
            fromAppView.setText(StrUtils.isBlankString(appName) ? "来自 : 未审核应用" : ("来自 : " + appName));
        }
    }

    /**
     * Decodes the Base64 imageData into imageBytes, which sendImage later uses for msgLen. picUrl
     * becomes a hash of the Base64 string, and onMessageResponse attaches it to the cached
     * message. Blank imageData shows a toast and finishes.
     */
    public void showImageShare() {
        if (StrUtils.isBlankString(imageData)) {
            ToastUtils2.showMessage("error:imageData is null");
            finish();
        } else {
            dataRow.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            fromAppView.setVisibility(View.VISIBLE);
            imageBytes = Base64Util.decode(imageData);
            ImageUtils.ImageStatus imageStatus = ImageUtils.ImageStatus.IMAGEDATA;

            picUrl = HashUtil.md(imageData);
            try {
                Bitmap bitmapThumb = ImageUtils.makeThumbnail(imageStatus, DialogShareChoiceActivity.this, ToastUtils2.BitmapHelper.bytesToBitmap(imageBytes));
                // If rounding the thumbnail yields null, the full decoded bitmap is shown instead.
                Bitmap roundBitmap = ToastUtils2.BitmapHelper.toRoundCorner(bitmapThumb, ImageLoaderUtils.cornerRadius);
                if (roundBitmap == null) {
                    roundBitmap = ToastUtils2.BitmapHelper.bytesToBitmap(imageBytes);
                }
                imageView.setImageBitmap(roundBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            fromAppView.setText(StrUtils.isBlankString(appName) ? "来自 : 未审核应用" : ("来自 : " + appName));
            // Started only after imageBytes is assigned, because the runnable receives this
            // activity.
            new Thread(new SaveImageRunnable(this)).start();
        }
    }

    /**
     * Used for both news and light-app shares. Non-blank text replaces the title, and the
     * thumbnail is drawn only when thumbData is present.
     */
    public void showNewsShare() {
        titleView.setText(title);
        if (!StrUtils.isBlankString(text)) {
            titleView.setText(text);
        }
        appNameView.setText(StrUtils.isBlankString(appName) ? "来自 : 未审核应用" : ("来自 : " + appName));
        contentView.setText(content);
        if (!StrUtils.isBlankString(thumbData)) {
            ImageUtils.ImageStatus imageStatus = ImageUtils.ImageStatus.THUMBDATA;

            try {
                imageBytes = Base64Util.decode(thumbData);
                thumbView.setImageBitmap(ToastUtils2.BitmapHelper.toRoundCorner(ToastUtils2.BitmapHelper.bytesToBitmap(imageBytes), ImageLoaderUtils.cornerRadius));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the original extras, plus groupId when non-empty, and the original data URI to
     * DialogShareSuccessActivity. It sets extra_show_success to true, which makes that screen show
     * its success icon.
     */
    final void finishWithSuccess() {
        Intent rIntent = new Intent();
        if (!StrUtils.isEmptyOrNullString(groupId)) {
            bundle.putString("groupId", groupId);
        }
        rIntent.putExtras(bundle);
        if (uri != null) {
            rIntent.setData(uri);
        }

        rIntent.putExtra("extra_show_success", true);
        rIntent.setClass(this, DialogShareSuccessActivity.class);
        startActivity(rIntent);
        overridePendingTransition(com.melvenix.lib.R.anim.fade_in, com.melvenix.lib.R.anim.fade_out);
        // The result is set before finish so the calling app receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    byte[] imageBytes;
    File imageFile;

    private Uri uri;

    /**
     * Creates a group only when personIds is non-null, group is null and isOneTransmit is true.
     * For example, with personIds {"a","b"}, group null and isOneTransmit true, the first test is
     * false and the negated one is false, so createGroupAndShare runs. With isOneTransmit false,
     * the content is sent directly by type. An unrecognised type sends nothing.
     */
    final void dispatchShare(boolean isOneTransmit, String theme) {
        if (personIds == null || !(group == null && isOneTransmit)) {
            if (UrlBundleUtils.ShareContentType.IMAGE.value().equals(type)) {
                sendImage();
            } else if (UrlBundleUtils.ShareContentType.NEWS.value().equals(type)) {
                sendMessage("");
            } else if (UrlBundleUtils.ShareContentType.TEXT.value().equals(type)) {
                sendText();
            } else if (UrlBundleUtils.ShareContentType.LIGHT_APP.value().equals(type)) {
                sendToCallback();
            }
        } else {
            createGroupAndShare(personIds, theme);
        }
    }

    /**
     * The group is named after theme, and every id in personIds is added as a member.
     * ShareGroupInfoCallback receives the result along with this activity and theme.
     */
    private void createGroupAndShare(String[] personIds, String theme) {
        CreateGroupRequest createGroupRequest = new CreateGroupRequest();
        createGroupRequest.setGroupName(theme);
        GroupInfoResponse2 createGroupResponse = new GroupInfoResponse2();

        for (int i = 0; i < personIds.length; ++i) {
            createGroupRequest.addUserId(personIds[i]);
        }
        RequestHelper.execute(this, createGroupRequest, createGroupResponse, new ShareGroupInfoCallback(this, theme));
    }

    /**
     * Extras are read first. For type, appid, appName, title, content, thumbData and webpageUrl, a
     * null or empty value is then filled from the data URI's query parameter of the same name. The
     * remaining fields come only from the extras.
     */
    private void parseIntent(Intent intent) {
        if (null != intent) {
            bundle = intent.getExtras();
            if (null != bundle) {
                //分享的类型
            type=bundle.getString("shareType");
            appid=bundle.getString("appId");
            appName=bundle.getString("appName");
            title=bundle.getString("title");
            content=bundle.getString("content");
            thumbData=bundle.getString("thumbData");
            webpageUrl=bundle.getString("webpageUrl");
                text = bundle.getString("text"); //TYPE_TEXT
                imageData = bundle.getString("imageData"); //TYPE_IMAGE
                cellContent = bundle.getString("cellContent"); //分享时cell的内容
                callbackUrl = bundle.getString("callbackUrl");
                lightAppId = bundle.getString("lightAppId");
                userId = bundle.getString("userId");
                groupId = bundle.getString("groupId");
                personIds = bundle.getStringArray("personIdArray");
                theme = bundle.getString("theme");
                unreadMonitor = bundle.getString("unreadMonitor");
                selectedGroupId = bundle.getString("selectedGroupId");
            }

            // The URI is kept even when extras exist, because finishWithSuccess forwards it.
            uri = intent.getData();
            if (null != uri) {
                if (StrUtils.isEmptyOrNullString(type)) {
                    type = uri.getQueryParameter("shareType");
                }
                if (StrUtils.isEmptyOrNullString(appid)) {
                    appid = uri.getQueryParameter("appId");
                }
                if (StrUtils.isEmptyOrNullString(appName)) {
                    appName = uri.getQueryParameter("appName");
                }
                if (StrUtils.isEmptyOrNullString(title)) {
                    title = uri.getQueryParameter("title");
                }
                if (StrUtils.isEmptyOrNullString(content)) {
                    content = uri.getQueryParameter("content");
                }
                if (StrUtils.isEmptyOrNullString(thumbData)) {
                    thumbData = uri.getQueryParameter("thumbData");
                }
                if (StrUtils.isEmptyOrNullString(webpageUrl)) {
                    webpageUrl = uri.getQueryParameter("webpageUrl");
                }
            }
        }
    }

    private Bundle bundle;
    private String callbackUrl;
    private String lightAppId;

    /**
     * Views are bound before parseIntent, because the show methods chosen below write straight
     * into them.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.share_title);
        contentView = (TextView) findViewById(R.id.share_content);
        appNameView = (TextView) findViewById(R.id.share_app_name);
        thumbView = (ImageView) findViewById(R.id.share_img);
        shareEdit = (EditText) findViewById(R.id.share_edit);
        cancelButton = (Button) findViewById(R.id.share_cancel);
        sendButton = (Button) findViewById(R.id.share_send);
        dataRow = findViewById(R.id.share_rl_3);
        imageView = (ImageView) findViewById(R.id.share_img_data);
        fromAppView = (TextView) findViewById(R.id.come_from_app_name);

        parseIntent(getIntent());

        // 轻应用分享时隐藏输入框
        if (UrlBundleUtils.ShareContentType.LIGHT_APP.value().equals(type)) {
            findViewById(R.id.share_edit_lay).setVisibility(View.GONE);
        }
        // With no groupId supplied, the cached single-chat group for userId is used, and groupId
        // may still stay blank.
        if (StrUtils.isBlankString(groupId)) {
            groupId = Cache.getSingleGroupId(userId);
        }

        // Light-app shares reuse the news layout.
        if (UrlBundleUtils.ShareContentType.NEWS.value().equals(type)
                || UrlBundleUtils.ShareContentType.LIGHT_APP.value().equals(type)
                ) {
            showNewsShare();
        } else if (UrlBundleUtils.ShareContentType.TEXT.value().equals(type)) {
            showTextShare();
        } else if (UrlBundleUtils.ShareContentType.IMAGE.value().equals(type)) {
            showImageShare();
        }
        cancelButton.setOnClickListener(new ShareChoiceFinishListener(this));
        sendButton.setOnClickListener(new ShareChoiceConfirmListener(this));
    }

    private String appid;
    private String cellContent;

    /**
     * Without a callbackUrl, this falls back to a plain sendMessage with an empty feedback string.
     * Otherwise it posts to the callback with a progress dialog showing, and passes that dialog to
     * LightAppRequestListener.
     */
    private void sendToCallback() {
        String callUrl = callbackUrl;

        if (TextUtils.isEmpty(callUrl)) {
            sendMessage("");
        } else {
            final ProgressDialog progressDialog = DialogUtils.createProgressDialog(this,
                    ToastUtils2.getResString(R.string.gzit_loading_dialog_content));
            progressDialog.show();
            // For example, a blank groupId with userId "u1" sends "u1" as the sender id; any
            // non-blank groupId is used instead.
            String senderId = StrUtils.isBlankString(groupId) ? userId : groupId;
            HostFormRequest r = TaskRequests.createHostRequest(callUrl, senderId, CurrentUser.get().open_eid, CurrentUser.get().oId, content);
            NetworkHub.getInstance().getPrimaryEngine().execute(r, activity, new LightAppRequestListener(this, progressDialog));
        }
    }

    /**
     * Builds a type-7 message whose content is the title and whose param is a JSON object of the
     * share fields. The light-app branch changes pubAccId, webpageUrl, content and lightAppId.
     */
    public void sendMessage(String shareFeedbackUrl) {
        SendMessageRequest request = new SendMessageRequest();
        SendMessageResponse response = new SendMessageResponse();

        message = new SendMessageItem();
        JSONObject parObj = new JSONObject();
        try {
            parObj.put("title", title);
            parObj.put("thumbData", thumbData);
            parObj.put("appId", appid);
            parObj.put("appName", appName);
            parObj.put("unreadMonitor", unreadMonitor);
            // The feedback string is joined onto webpageUrl's query string. "p?a=1" becomes
            // "p?a=1&fb", "p?" becomes "p?fb" and "p" becomes "p?fb". A null URL stays null. An
            // empty feedback string, as dispatchShare passes, still turns "p" into "p?".
            if (UrlBundleUtils.ShareContentType.LIGHT_APP.value().equals(type)) {
                parObj.put("pubAccId", this.appid);
                // 把反馈参数拼接到网页地址的查询串上
                String realURL = webpageUrl;
                if (realURL != null && realURL.contains("?")) {
                    if (realURL.endsWith("?"))
                        realURL += shareFeedbackUrl;
                    else
                        realURL = realURL + "&" + shareFeedbackUrl;
                } else if (realURL != null) {
                    realURL = realURL + "?" + shareFeedbackUrl;
                }
                parObj.put("webpageUrl", realURL);
                parObj.put("content", cellContent);
                parObj.put("lightAppId", lightAppId);
            } else {
                parObj.put("webpageUrl", this.webpageUrl);
                parObj.put("content", this.content);
            }
            // Type 7 is the number this method uses for news and light-app shares; text uses 2 and
            // images use 4.
            message.msgType = 7;
            message.content = title;
            message.groupId = groupId;
            message.toUserId = userId;
            message.param = parObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setMessage(message);

        // ShareGroupCallback receives this activity, so the response can be handled through its
        // methods.
        RequestHelper.execute(this, request, response, new ShareGroupCallback(this));
        response.setSentMessage(message);
    }

    /**
     * Runs the request on the calling thread through HttpRemoter.send and returns whether the
     * response reported success.
     */
    public boolean sendSync() {
        SendMessageRequest request = new SendMessageRequest();
        SendMessageResponse response = new SendMessageResponse();

        message = new SendMessageItem();
        message.groupId = groupId;
        message.toUserId = userId;
        message.msgType = 2;
        message.content = pendingContent;
        request.setMessage(message);
        HttpRemoter.send(request, response);
        response.setSentMessage(message);

        return response.isSuccessful();
    }

    /**
     * Builds the same type-2 message as sendSync but sends it through RequestHelper, with
     * SendTextCallback handling the result.
     */
    public void sendAsync() {
        SendMessageRequest request = new SendMessageRequest();
        SendMessageResponse response = new SendMessageResponse();

        message = new SendMessageItem();
        message.groupId = groupId;
        message.toUserId = userId;
        message.msgType = 2;
        message.content = pendingContent;
        request.setMessage(message);

        RequestHelper.execute(this, request, response, new SendTextCallback(this));
        response.setSentMessage(message);
    }

    /**
     * requestWindowFeature must come before setContentView, and initViews must come after it
     * because it looks up views in that layout.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_choice);
        initViews();
    }

    /**
     * Prepares a type-2 message whose param carries only appId, while its content stays unset
     * here. The actual send is left to ShareTextRunnable, which also gets the progress dialog.
     */
    public void sendText() {
        ProgressDialog dialog = DialogUtils.createProgressDialog(this, ToastUtils2.getResString(R.string.gzit_loading_dialog_content));
        dialog.show();

        message = new SendMessageItem();
        JSONObject parObj = new JSONObject();
        try {
            parObj.put("appId", appid);
            message.msgType = 2;
            message.groupId = groupId;
            message.toUserId = userId;
            message.param = parObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new ShareTextRunnable(this, dialog)).start();
    }

    /**
     * Converts the last built message into a received item using the server response. It attaches
     * a single MsgAttach with the share metadata and saves the item to the cache.
     */
    public void onMessageResponse(SendMessageResponse response) {
        MessageItem item = message.changeToRec(response);
        List<MsgAttach> attachs = new ArrayList<MsgAttach>();
        MsgAttach attach = new MsgAttach();
        attach.type = appid;
        attach.name = appName;
        attach.value = content;
        attach.picUrl = picUrl;
        attach.title = title;
        attach.webpageUrl = webpageUrl;
        attachs.add(attach);
        item.param = attachs;

        // When groupId is blank, the group id returned in the response is used as the cache key.
        Cache.saveMessage((StrUtils.isBlankString(groupId) ? response.getGroupId() : groupId), item);
    }

    /**
     * The nanoTime string serves as both msgId and content, for example "123456789". msgLen is the
     * length of the imageBytes decoded in showImageShare.
     */
    public void sendImage() {
        ProgressDialog dialog = DialogUtils.createProgressDialog(this, ToastUtils2.getResString(R.string.gzit_loading_dialog_content));
        dialog.show();
        message = new SendMessageItem();
        String msgId = "" + System.nanoTime();


        //用message.param里的 appId 来标识分享出的 app：
        JSONObject parObj = new JSONObject();
        try {
            parObj.put("appId", appid);
            message.msgId = msgId;
            message.groupId = groupId;
            message.toUserId = userId;
            message.msgLen = imageBytes.length;
            message.msgType = 4;
            message.content = msgId;
            message.param = parObj.toString();
            new Thread(new ShareImageRunnable(this, dialog)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
