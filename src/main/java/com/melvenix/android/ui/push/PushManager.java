/*
 * Static helper for push delivery. It keeps the push type, the device token and a team push log in
 * ShellPreferences, and it registers, pauses, resumes or stops the Xiaomi or Baidu push services
 * according to the stored type. Token upload and removal run as background requests:
 * RegisterTokenCallback and RemoveTokenCallback write the stored token and notify the caller's
 * PushCallback. The reply to fetchRemotePushType saves the server's type and then calls
 * refreshPushService. Because hasPushType is true for an empty value, most switches treat an empty
 * type like the service they are paired with.
 */
package com.melvenix.android.ui.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.LegacyMessage;
import com.melvenix.android.domain.PushSettings;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.request.DeviceTokenRegisterRequest;
import com.dornemex.eas.eclite.request.LoggingResponse;
import com.dornemex.eas.eclite.request.PushTypeRequest;
import com.dornemex.eas.eclite.request.RemoveDeviceTokenRequest;
import com.dornemex.eas.eclite.request.StringDataResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
    public static final int MAX_PUSH_LOG_SIZE = 10;
    public static final String SWITCH_PUSHTYPE_BRODCAST = "com.melvenix.android.ui.push.action";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_PUSH_TYPE = "xiaomi";
    public static final String BAIDU_PUSH_TYPE = "baidu";
    public static final int PUSH_PORT = 5222;
    public static final int PUSH_PORT_SECONDARY = 5287;
    /**
     * Same id that ForegroundNotifier uses to post and cancel its ongoing notification.
     */
    public static final int NOTIFICATION_ID = Integer.MAX_VALUE;
    public static final String TAG = PushManager.class.getSimpleName();

    /**
     * Completion hook for token work. RegisterTokenCallback reports through onSuccess with a
     * Boolean of the server result, and MiRegisterCallback also implements this interface.
     */
    public interface PushCallback {
        void onFailure(int m, String s);

        void onSuccess(Object o);
    }

    /**
     * Writers of this key are savePushType, resetPushType and RemotePushTypeCallback through
     * savePushType.
     */
    public static String getPushType() {
        return ShellPreferences.getInstance().getString3("melvenix_push_type");
    }

    public static String getDeviceToken() {
        return ShellPreferences.getInstance().getString3("deviceToken");
    }

    /**
     * The same key holds the string set written by recordTeamPushLog and the string written by
     * saveTeamPushInfo.
     */
    public static String getTeamPushInfo() {
        return ShellPreferences.getInstance().getString3("team_push_info");
    }

    /**
     * After this, hasPushType returns false and resumePushService starts the Baidu service.
     */
    public static void resetPushType() {
        ShellPreferences.getInstance().putString2("melvenix_push_type", BAIDU_PUSH_TYPE);
    }

    // True when the stored push type is empty
    public static boolean hasPushType() {
        return StrUtils.isEmptyOrNullString(getPushType());
    }

    /**
     * Like hasPushType, returns true when the stored token is empty or null, for example after
     * RemoveTokenCallback clears it.
     */
    public static boolean hasDeviceToken() {
        return StrUtils.isEmptyOrNullString(getDeviceToken());
    }

    /**
     * Strips spaces from brand and model and joins them with a colon: brand "My Brand" and model
     * "X 2" give "MyBrand:X2".
     */
    public static String getDeviceModel() {
        String model = Build.MODEL.replaceAll(" ", "");
        return String.format("%s:%s", new Object[]{Build.BRAND.replaceAll(" ", ""), model});
    }

    public static void cancelNotification() {
        ForegroundNotifier.getNotificationManager().cancel(Integer.MAX_VALUE);
    }

    /**
     * Queues the upload of the new token first. If a different, non-empty token is stored, it also
     * asks the server to remove that token, and RemoveTokenCallback then uploads the new token
     * again, so the callback can be called once for each upload.
     */
    public static void registerDeviceToken(Context context, String deviceToken, PushCallback callback) {
        uploadDeviceToken(context, deviceToken, callback);
        String token = getDeviceToken();
        if (!deviceToken.equals(token) && !TextUtils.isEmpty(token)) {
            removeDeviceToken(context, deviceToken, callback);
        }
    }

    // Keeps only the most recent entries of the team push log
    public static void recordTeamPushLog(LegacyMessage legacyMessage, String info) {
        if (legacyMessage != null) {
            // Each entry starts with the current time and the info label, followed by the message
            // content, group id and biz id on separate lines.
            String reStr = CommonUtils.formatFullDateTime(new Date()) + "  " + info + ":";
            Set<String> teamInfoSet = ShellPreferences.getInstance().getStringSet2("team_push_info");
            Set<String> stringSet = new LinkedHashSet();
            List<String> stringList = new ArrayList();
            stringList.addAll(teamInfoSet);
            if (teamInfoSet != null) {
                stringList.add(reStr + "\n" + "bpm.content:" + legacyMessage.content + "\n" + "bpm.groupId:" + legacyMessage.groupId + "\n" + "bpm.msgId:" + legacyMessage.bizId + "\n");
                // Only one entry is dropped, the first in the stored set's iteration order: ten
                // stored entries plus the new one make eleven, trimmed back to ten.
                if (stringList.size() > MAX_PUSH_LOG_SIZE) {
                    stringList.remove(0);
                }
                // The LinkedHashSet keeps the list order but drops any entry identical to one
                // already present.
                stringSet.addAll(stringList);
                ShellPreferences.getInstance().putStringSet2("team_push_info", stringSet);
            }
        }
    }

    /**
     * Logs the label, then "===", then the response JSON, or an empty string when the response has
     * no JSON.
     */
    static void logResponse(String info, ApiResponse response) {
        String result = "";
        if (response.getJson() != null) {
            result = response.getJson().toString();
        }
        DebugLog.logInfoTagged(TAG, info + "===" + result);
    }

    /**
     * Registers Xiaomi push when the stored type is empty or xiaomi. stopPushService then stops
     * XMPushService when the type is empty or baidu, so with an empty type both steps run.
     */
    public static void refreshPushService(Context context) {
        if (hasPushType() || XIAOMI_PUSH_TYPE.equals(getPushType())) {
            registerMiPush(context);
        }
        stopPushService(context);
    }

    public static void ensureMiPushRegistered(Context context) {
        registerMiPush(context);
    }

    /**
     * Runs only when the type is empty or xiaomi; a baidu type does nothing here, and pausePush
     * uses the same condition.
     */
    public static void unregisterPush(Context context) {
        if (hasPushType() || XIAOMI_PUSH_TYPE.equals(getPushType())) {
            unregisterMiPush(context);
        }
    }

    /**
     * Unlike the other switches, an empty type matches neither branch, so nothing is resumed.
     */
    public static void resumePushService(Context context) {
        if (BAIDU_PUSH_TYPE.equals(getPushType())) {
            startBaiduPushService(context);
        } else if (XIAOMI_PUSH_TYPE.equals(getPushType())) {
            resumeMiPush(context);
        }
    }

    public static void pausePush(Context context) {
        if (hasPushType() || XIAOMI_PUSH_TYPE.equals(getPushType())) {
            pauseMiPush(context);
        }
    }

    public static void uploadDeviceToken(Context context, String deviceToken, PushCallback callback) {
        // Sends the open token, the storage root as device id, the app directory name as client
        // id, and the new token. RegisterTokenCallback stores the token only when the server
        // accepts it.
        DeviceTokenRegisterRequest regRequest = new DeviceTokenRegisterRequest();
        regRequest.setOpenToken(HttpRemoter.openToken);
        regRequest.setDeviceId(AppConfig.getInstance().getStorageRoot());
        regRequest.setAppClientId(AppConfig.getInstance().getAppDirName());
        regRequest.setDeviceToken(deviceToken);
        RequestHelper.executeInBackground(regRequest, new LoggingResponse(), new RegisterTokenCallback(deviceToken, callback));
    }

    public static void stopPushService(Context context) {
        if (hasPushType() || BAIDU_PUSH_TYPE.equals(getPushType())) {
            context.stopService(new Intent(context, XMPushService.class));
        } else if (XIAOMI_PUSH_TYPE.equals(getPushType())) {
        }
    }

    public static void startBaiduPushService(Context context) {
        if (context != null) {
            // Any Exception from starting the service is caught and only logged, so callers never
            // receive it.
            try {
                Intent intent = new Intent();
                intent.setClassName("com.baidu.android.pushservice.action", "PUSH_SERVICE");
                context.startService(intent);
            } catch (Exception e) {
                DebugLog.logErrorTagged(TAG, "baidu push service start error");
            }
        }
    }

    public static void registerMiPush(Context context) {
        MiPushClient.registerPush(context, XIAOMI_APP_ID, XIAOMI_APP_KEY);
    }

    public static void unregisterMiPush(Context context) {
        MiPushClient.unregisterPush(context);
    }

    public static void pauseMiPush(Context context) {
        MiPushClient.pausePush(context, null);
    }

    public static void resumeMiPush(Context context) {
        // Uses the application context from MelvenixApplication rather than the argument, and any
        // Exception is only logged.
        try {
            MiPushClient.resumePush(MelvenixApplication.getContext(), null);
        } catch (Exception e) {
            DebugLog.logErrorTagged(TAG, "miResumePush MelvenixApplication.getContext() == null");
        }
    }

    // True when called from the app's main process
    public static boolean isPushProcessAlive(Context context) {
        // "activity" is the ActivityManager service name. The match needs both this process's pid
        // and a process name equal to the package name.
        for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses()) {
            if (appProcess.pid == android.os.Process.myPid() && context.getPackageName().equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void fetchRemotePushType(Context context) {
        // RemotePushTypeCallback receives the reply, saves the server's type and then refreshes
        // the push services.
        RequestHelper.executeInBackground(new PushTypeRequest(), new StringDataResponse(), new RemotePushTypeCallback(context));
    }

    public static void removeDeviceToken(Context context, String deviceToken, PushCallback callback) {
        RemoveDeviceTokenRequest reDeviceRequest = new RemoveDeviceTokenRequest();
        // Sends the currently stored token, not the deviceToken argument. The argument is kept in
        // RemoveTokenCallback for the upload that follows.
        reDeviceRequest.setDeviceToken(getDeviceToken());
        RequestHelper.executeInBackground(reDeviceRequest, new LoggingResponse(), new RemoveTokenCallback(context, deviceToken, callback));
    }

    public static void savePushType(String pushType) {
        ShellPreferences.getInstance().putString2("melvenix_push_type", pushType);
    }

    public static void saveTeamPushInfo(String value) {
        ShellPreferences.getInstance().putString2("team_push_info", value);
    }

    public static void setDeviceToken(String deviceToken) {
        ShellPreferences.getInstance().putString2("deviceToken", deviceToken);
    }

    public static void reportDeviceInfo(Context context, String token) {
        try {
            // Sends the version name, build number and token through NetworkHub's primary engine.
            // StoreTokenCallback only logs the outcome, and any Exception thrown while building or
            // sending the request is printed and swallowed.
            PushSettings pushSettings = new PushSettings();
            pushSettings.setAppVersion(DeviceUtils.getVersionName());
            pushSettings.setAppBuildno(String.valueOf(DeviceUtils.getVersionCode()));
            pushSettings.setDeviceToken(token);
            NetworkHub.getInstance().getPrimaryEngine().execute(AttendanceRequests.storeDevice(pushSettings), context, new StoreTokenCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
