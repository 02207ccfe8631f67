package com.melvenix.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.config.AccountSession;

/**
 * 通过 melvenix:// 深链接打开合作应用：分享内容、启动应用、打开动态和个人资料。
 * 手机上没有能处理该链接的应用时给出提示。
 */
public class WpsShareHelper {

    public static final String SCHEME = "melvenix";
    private static final String PROFILE_HOST = "profile";

    /**
     * 深链接的目标
     */
    public enum ShareTarget {
        SHARE(DeepLinkRouter.SHARE_HOST), START(DeepLinkRouter.START_HOST);

        private final String host;

        ShareTarget(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }

    /**
     * 以 params 中的字符串为参数打开 melvenix://&lt;target&gt;
     */
    public static boolean launchDeepLink(Context context, Bundle params, ShareTarget target) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(target.getHost());
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    builder.appendQueryParameter(key, String.valueOf(value));
                }
            }
        }
        return openUri(context, builder.build());
    }

    /**
     * 启动合作应用，未安装时提示
     */
    public static boolean openWpsOrPrompt(Context context) {
        return launchDeepLink(context, null, ShareTarget.START);
    }

    /**
     * 打开 melvenix://status 链接，并带上当前会话的 token 和 secret
     */
    public static boolean openStatusWithToken(Activity activity, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        String token = AccountSession.getToken();
        String secret = AccountSession.getTokenSecret();
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter(DeepLinkRouter.TOKEN_PARAM, token);
        }
        if (!TextUtils.isEmpty(secret)) {
            builder.appendQueryParameter(DeepLinkRouter.SECRET_PARAM, secret);
        }
        return openUri(activity, builder.build());
    }

    /**
     * 打开某人的个人资料
     */
    public static boolean openProfile(Activity activity, String openId) {
        if (TextUtils.isEmpty(openId)) {
            return false;
        }
        Uri uri = new Uri.Builder().scheme(SCHEME).authority(PROFILE_HOST)
                .appendQueryParameter(DeepLinkRouter.ID_PARAM, openId).build();
        return openUri(activity, uri);
    }

    private static boolean openUri(Context context, Uri uri) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "请先安装支持此功能的应用");
            return false;
        }
    }
}
