package com.belralio.mechatlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belralio.mechatlibrary.callback.MessageReceiveCallback;
import com.belralio.mechatlibrary.callback.MessageSendCallback;
import com.belralio.mechatlibrary.database.MessageDao;
import com.belralio.mechatlibrary.model.ChatMessage;
import com.belralio.mechatlibrary.ui.ConversationActivity;
import com.belralio.mechatlibrary.util.CommonUtils;
import com.belralio.mechatlibrary.util.HttpClient;
import com.belralio.mechatlibrary.util.Logger;
import com.belralio.mechatlibrary.util.PreferenceStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.UUID;

/**
 * Entry point of the customer-service chat. init picks up the service key from the manifest
 * meta-data "MECHAT_APPKEY", gives this device a visitor cookie and reports the visit. Messages
 * are posted to the service and kept in the local message store.
 */
public class MechatManager {

    public static final String TAG = "MechatManager";
    /** Version of this chat library; the service compares it with the newest one. */
    private static final String VERSION = "1.0.0";
    public static final String SERVICE_URL = "https://stat.chatservice.example/sdk/";
    public static final String META_APPKEY = "MECHAT_APPKEY";

    private static MechatManager instance;

    private Context context;
    private PreferenceStore prefs;

    public static synchronized MechatManager getInstance() {
        if (instance == null) {
            instance = new MechatManager();
        }
        return instance;
    }

    public static String getVersion() {
        return VERSION;
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return context != null;
    }

    /**
     * Safe to call again; only the first call with a context does the set-up.
     */
    public synchronized void init(Context ctx) {
        if (context != null || ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        prefs = new PreferenceStore(context);
        if (TextUtils.isEmpty(prefs.getAppKey())) {
            String appKey = readAppKey(context);
            if (appKey != null) {
                prefs.setAppKey(appKey);
            }
        }
        if (TextUtils.isEmpty(prefs.getUnitId()) && !TextUtils.isEmpty(prefs.getAppKey())) {
            prefs.setUnitId(prefs.getAppKey());
        }
        if (TextUtils.isEmpty(prefs.getCookie())) {
            prefs.setCookie(UUID.randomUUID().toString().replace("-", ""));
        }
        CommonUtils.sendVisit(context, prefs.getCookie(), prefs.getUnitId(), null, prefs, null);
        CommonUtils.checkSdkVersion(context);
    }

    private static String readAppKey(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(META_APPKEY);
                return value == null ? null : String.valueOf(value);
            }
        } catch (Exception e) {
            Logger.error(TAG, "read app key failed: " + e);
        }
        return null;
    }

    /**
     * Opens the conversation screen.
     */
    public void startChat(Context ctx, ChatOptions options) {
        init(ctx);
        Intent intent = new Intent(ctx, ConversationActivity.class);
        if (options != null) {
            intent.putExtra(ConversationActivity.EXTRA_TITLE, options.title);
            ConversationActivity.retryWithReceipt = options.retryWithReceipt;
        }
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    private RequestParams messageParams(ChatMessage message) {
        RequestParams params = new RequestParams();
        params.add("unitid", prefs.getUnitId());
        params.add("cookie", prefs.getCookie());
        params.add("type", String.valueOf(message.getType()));
        params.add("content", message.getContent());
        params.add("createdTime", message.getCreateTime());
        return params;
    }

    /**
     * Posts the message. On success it is stored as arrived and onSent gets the service's reply;
     * otherwise it is marked failed and onSendFailure is called.
     */
    public void sendMessage(final ChatMessage message, final MessageSendCallback callback) {
        post(message, new Result() {
            public void ok(String body) {
                if (callback != null) {
                    callback.onSent(message, body);
                }
            }

            public void failed() {
                if (callback != null) {
                    callback.onSendFailure(message);
                }
            }
        });
    }

    /**
     * Same as the other sendMessage, reporting to a receive callback.
     */
    public void sendMessage(final ChatMessage message, final MessageReceiveCallback callback) {
        post(message, new Result() {
            public void ok(String body) {
                if (callback != null) {
                    callback.onReceived(message, body);
                }
            }

            public void failed() {
                if (callback != null) {
                    callback.onReceiveFailure(message);
                }
            }
        });
    }

    private interface Result {
        void ok(String body);

        void failed();
    }

    private void post(final ChatMessage message, final Result result) {
        if (context == null) {
            message.setStatus(ChatMessage.STATUS_FAILURE);
            result.failed();
            return;
        }
        if (message.getId() == null) {
            message.setId(UUID.randomUUID().toString());
        }
        HttpClient.post(SERVICE_URL, "message", messageParams(message), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                message.setStatus(ChatMessage.STATUS_ARRIVED);
                MessageDao store = MessageDao.getInstance(context);
                store.saveMessageIfNotExist(message);
                store.updateMessage(message);
                result.ok(responseBody == null ? "" : new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                message.setStatus(ChatMessage.STATUS_FAILURE);
                MessageDao store = MessageDao.getInstance(context);
                store.saveMessageIfNotExist(message);
                store.updateMessage(message);
                result.failed();
            }
        });
    }

    /**
     * How the conversation screen opens: its title, and whether a failed resend is tried once
     * more before it is marked failed.
     */
    public static class ChatOptions {
        public String title;
        public boolean retryWithReceipt;
    }
}
