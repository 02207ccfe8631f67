/*
 * Static entry points that open light apps, plain web pages, file listings and native screens.
 * Menu items with an appid go through a server request built from the current user's open_eid, the
 * appid and an optional URL. RequestHelper.execute4 sends it, and a callback opens the result.
 * Items without an appid open their URL directly in NewsWebViewActivity through Intent extras.
 * handleNativeAction maps action strings from pages to native activities.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvenix.android.ui.activity.InviteColleagueActivity;
import com.melvenix.android.ui.activity.MoBileSignSetCheckPointActivity;
import com.melvenix.android.ui.activity.MobileCheckInActivity;
import com.melvenix.android.ui.activity.MobileCheckPointManagmentActivity;
import com.melvenix.android.ui.activity.TodoActivity;
import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.config.ChatUtils;
import com.dornemex.app.api.LightAppConfigResponse;
import com.dornemex.app.api.LightAppUrlRequest;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.NewsWebViewActivity;
import com.dornemex.eas.eclite.ui.utils.FileOpenUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import org.json.JSONObject;

/**
 * 轻应用启动器
 */
public class LightAppLauncher {
    public static final String QING_SCHEME = "qing";
    public static final String FROM_KEY = "from";// 来源

    /**
     * An item with an appid goes through the request path. One without opens its URL as a plain
     * page, with view as the back label and the item name as title.
     */
    public static void openLightApp(Activity context, MenuItem menuItem, String view) {
        if (!StrUtils.isEmptyOrNullString(menuItem.getAppid())) {
            openLightAppSimple(context, menuItem, view, null, null);
        } else {
            openWebView(context, menuItem.getUrl(), view, menuItem.getName());
        }
    }

    /**
     * Same choice as openLightApp, but the message and group are passed on to whichever path is
     * taken.
     */
    public static void openLightAppWithMessage(Activity context, MenuItem menuItem, String view, MessageItem recmessageItem, ChatGroup group) {
        if (!StrUtils.isEmptyOrNullString(menuItem.getAppid())) {
            openLightAppSimple(context, menuItem, view, recmessageItem, group);
        } else {
            openWebViewPage(context, menuItem.getUrl(), view, menuItem.getName(), recmessageItem, group);
        }
    }

    /**
     * 以签到记录应用的形式打开
     *
     * @param context
     * @param url
     */
    public static void openSignRecord(Activity context, String url) {
        // Wraps the app id from config, a fixed title and the given URL in a MenuItem, then sends
        // it through openLightAppDirect.
        openLightAppFromInfo(context, AppCenterHelper.getConfigValue("mySignAppID"), "签到记录", url);
    }

    /**
     * 以组织结构应用的形式打开
     *
     * @param context
     */
    public static void openGroupManage(Activity context) {
        // Same as openSignRecord but without a URL, so the request's URL parameter is set to null.
        openLightAppFromInfo(context, AppCenterHelper.getConfigValue("groupManageAppID"), "设置组织架构", null);
    }

    public static void openFileCategory(Activity context, String category) {
        // Only "mycomputer" opens directly. The other three known categories map to a listing
        // title, and a null or unknown category does nothing.
        String name = null;
        if (category != null) {
            if (category.equals("mycomputer")) {
                FileOpenUtils.openMyComputer(context);
            } else {
                if (category.equals("myupload")) {
                    name = "我上传的";
                } else if (category.equals("mydownload")) {
                    name = "我下载的";
                } else if (category.equals("mystow")) {
                    name = "我收藏的";
                }
                if (name != null) {
                    FileOpenUtils.openFileListing(context, name);
                }
            }
        }
    }

    /**
     * 请求轻应用地址后打开
     *
     * @param menuItem
     */
    public static void openLightAppDirect(final Activity activity, final MenuItem menuItem) {
        // Unlike openLightAppInGroup, this sets the URL parameter even when it is null or empty.
        LightAppUrlRequest request = new LightAppUrlRequest();
        request.setMid(CurrentUser.get().open_eid);
        request.setAppid(menuItem.getAppid());
        request.setUrlParam(menuItem.getUrl());

        // The response is parsed into LightAppConfigResponse and handed to GoBackCallback along
        // with the activity and item; nothing opens until the request answers.
        RequestHelper.execute4(activity, request, new LightAppConfigResponse(), new GoBackCallback(activity, menuItem));

    }

    /**
     * @param menuItem
     */
    public static void openLightAppSimple(final Activity activity, final MenuItem menuItem, final String view, final MessageItem recmessageItem, final ChatGroup group) {
        // Same as openLightAppInGroup with no query.
        openLightAppInGroup(activity, menuItem, view, recmessageItem, group, null);
    }

    public static void openLightAppByUrl(final Activity activity, final MenuItem menuItem, final String view, final String query) {
        // Without an appid there is no app to request, so the user sees a toast and nothing opens.
        if (!StrUtils.isEmptyOrNullString(menuItem.getAppid())) {
            openLightAppInGroup(activity, menuItem, view, null, null, query);
        } else {
            ToastUtil.showToast(activity, "不支持没有appid的轻应用打开");
        }
    }

    public static void openLightAppInGroup(final Activity activity, final MenuItem menuItem, final String view, final MessageItem recmessageItem, final ChatGroup group, String query) {
        LightAppUrlRequest request = new LightAppUrlRequest();
        request.setMid(CurrentUser.get().open_eid);
        request.setAppid(menuItem.getAppid());
        // The URL parameter is only set when the item has a non-empty URL.
        if (!TextUtils.isEmpty(menuItem.getUrl())) {
            request.setUrlParam(menuItem.getUrl());
        }


        // The query, view, message and group travel in OpenAppWithQueryCallback for use once the
        // config response arrives.
        RequestHelper.execute4(activity, request, new LightAppConfigResponse(), new OpenAppWithQueryCallback(query, activity, view, menuItem, recmessageItem, group));
    }

    public static void openLightAppInChat(final Activity activity, final MenuItem menuItem, final String view, final MessageItem recmessageItem, final ChatGroup group) {
        LightAppUrlRequest request = new LightAppUrlRequest();
        request.setMid(CurrentUser.get().open_eid);
        request.setAppid(menuItem.getAppid());
        if (!TextUtils.isEmpty(menuItem.getUrl())) {
            request.setUrlParam(menuItem.getUrl());
        }

        // A group whose name is a preset keyword skips the request and opens the menu URL as a
        // plain page. The request built above is only sent for other groups, through
        // OpenAppCallback.
        if (ChatUtils.isPresetKeyword(group.groupName)) {
            // 直接用菜单URL打开网页
            openWebViewPage(activity, menuItem.getUrl(), view, menuItem.getName(), recmessageItem, group);
        } else {
            RequestHelper.execute4(activity, request, new LightAppConfigResponse(), new OpenAppCallback(activity, view, menuItem, recmessageItem, group));
        }
    }

    /**
     * Builds a MenuItem from the three values so that callers with only an id, name and URL can
     * use the same request path.
     */
    public static void openLightAppFromInfo(final Activity activity, String appId, String name, String url) {
        MenuItem item = new MenuItem();
        item.setAppid(appId);
        item.setName(name);
        item.setUrl(url);
        openLightAppDirect(activity, item);
    }

    /**
     * Opens the light app with this id, as openLightAppFromInfo does.
     */
    public static void openApp(Activity activity, String appId, String name, String url) {
        openLightAppFromInfo(activity, appId, name, url);
    }

    /**
     * Opens a plain URL in the web view page, as openWebView does.
     */
    public static void openUrl(Activity context, String url, String backName, String titleName) {
        openWebView(context, url, backName, titleName);
    }

    public static void openWebView(Activity context, String url, String backName, String titleName) {
        openWebViewPage(context, url, backName, titleName, null, null);
    }

    /**
     * Sends the same extras as openWebViewPage plus title bar and progress bar colour strings. The
     * receiving activity finds these values only under these exact key spellings.
     */
    public static void openWebViewStyled(Activity res, String url, String backName, String titleName, MessageItem recMessageItem, ChatGroup group, String titlebarColor, String progressBarColor) {
        Intent intent = new Intent();
        Bundle bunde = new Bundle();
        bunde.putString("webviewUrl", url);
        bunde.putString("backName", backName);
        bunde.putString("titleName", titleName);
        bunde.putString("titleBgcolor", titlebarColor);
        bunde.putString("prograssBarBgColor", progressBarColor);
        bunde.putSerializable("RecMessageItem", recMessageItem);
        bunde.putSerializable("Group", group);
        intent.putExtras(bunde);
        intent.setClass(res, NewsWebViewActivity.class);
        res.startActivity(intent);
    }

    /**
     * 轻应用打开一个webview窗口
     *
     * @param res
     * @param url
     * @param titleName
     */
    public static void openWebViewPage(Activity res, String url, String backName, String titleName, MessageItem recMessageItem, ChatGroup group) {
        // Opens NewsWebViewActivity with the URL, back label and title, plus the message and group
        // as Serializable extras; a null message or group is stored as null.
        Intent intent = new Intent();
        Bundle bunde = new Bundle();
        bunde.putString("webviewUrl", url);
        bunde.putString("backName", backName);
        bunde.putString("titleName", titleName);
        bunde.putSerializable("RecMessageItem", recMessageItem);
        bunde.putSerializable("Group", group);

        intent.putExtras(bunde);
        intent.setClass(res, NewsWebViewActivity.class);
        res.startActivity(intent);
    }

    public static void handleNativeAction(Activity activity, String action, JSONObject data) {
        // Action names are matched exactly, and unknown actions do nothing.
        if (action.equals("signin")) {
            // Without data, signin opens the check-in home. With data, the type picks home, the
            // checkpoint list or add-checkpoint; optString gives "" for a missing type, which,
            // like any other value, opens nothing.
            if (data == null) {
                activity.startActivity(new Intent(activity, MobileCheckInActivity.class));
            } else {
                String value = data.optString("type");
                if ("home".equals(value)) {
                    activity.startActivity(new Intent(activity, MobileCheckInActivity.class));
                } else if ("pointlist".equals(value)) {
                    ActivityNavigator.startActivity2(activity, MobileCheckPointManagmentActivity.class);
                } else if ("pointadd".equals(value)) {
                    Bundle mBundle = new Bundle();
                    // The add-checkpoint screen is told through its fromWhereKey extra that it was
                    // opened from the admin set-point flow.
                    mBundle.putString(MoBileSignSetCheckPointActivity.fromWhereKey, "adminSetPoint");
                    ActivityNavigator.startActivityWithBundle(activity, MoBileSignSetCheckPointActivity.class, mBundle);
                }
            }
        } else if (action.equals("createChat")) {
            // isShowExt defaults to false when absent.
            boolean showPublicGroup = data.optBoolean("isShowExt", false);
            ActivityNavigator.openContactSelect(activity, showPublicGroup);
        } else if (action.equals("invite")) {
            Bundle bundle = new Bundle();
            // Passes the current user's admin flag and a fixed source label to the invite screen.
            bundle.putBoolean("IsAdmin", CurrentUser.get().isAdmin());
            bundle.putString("fromwhere", "活动邀请");
            ActivityNavigator.startActivityWithBundle(activity, InviteColleagueActivity.class, bundle);
        } else if ("createvoicemeeting".equals(action)) {
            boolean showPublicGroup = data.optBoolean("isShowExt", false);
            ActivityNavigator.openContactSelectWithVoice(activity, showPublicGroup);
        } else if ("openExtBrowser".equals(action)) {
            // With no data there is no URL, so nothing opens.
            if (data == null) {
                return;
            }
            ToastUtils2.openInExtBrowser(activity, data.optString("url"));
        } else if ("detailTask".equals(action)) {
            // optString gives an empty string when fromId is missing, and that string is passed on
            // unchanged.
            String taskId = data.optString("fromId");
            ActivityNavigator.requestWithProgress(activity, taskId);
        } else if ("createTask".equals(action)) {
            ActivityNavigator.startActivity2(activity, CreateTaskFragment.class);
        } else if ("discussTask".equals(action)) {
            String taskId = data.optString("fromId");
            ActivityNavigator.openDiscussTask(activity, taskId);
        } else if ("showTask".equals(action)) {
            ActivityNavigator.startActivity2(activity, TodoActivity.class);
        }
    }
}
