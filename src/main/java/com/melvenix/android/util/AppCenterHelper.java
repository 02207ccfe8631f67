/*
 * Routes taps in an app center to the right screen and keeps the user's app list in step with the
 * server. openApp branches on app type: type 1 first goes through handleBuiltInApp's fixed id
 * table, types 2 and 4 open through LightAppLauncher, type 5 opens a person record in MODE_OPEN,
 * and anything else ends in an install prompt. Person records come from PersonCacheItem when
 * cached, otherwise from a PublicAccountInfoRequest handled by PersonDetailLoadCallback. The
 * static isRequesting flag is shared by updateIfNewer and requestAppConfig so that a new app-list
 * request is not started while it is set.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.ui.activity.MobileCheckInActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.activity.TodoActivity;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.app.api.AddAppToUserRequest;
import com.dornemex.app.api.AppPageResponse;
import com.dornemex.app.api.UserAppListRequest;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.PersonDetailResponse;
import com.dornemex.eas.eclite.request.PublicAccountInfoRequest;
import com.dornemex.eas.eclite.openaccess.ConfigSaveResponse;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.GetAppConfigRequest;
import com.dornemex.eas.eclite.openaccess.SendAdminMessageRequest;
import com.dornemex.eas.eclite.conversation.net.EmptyResponse;
import com.dornemex.eas.eclite.conversation.net.SubscribePublicAccountRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppCenterHelper {
  public static final int MODE_DEFAULT = 0;
  public static final int MODE_OPEN = 1;
  public static final int MODE_CHAT = 2;
  public static final int MODE_DETAIL = 3;

  /**
   * Set to true by requestAppConfig just before its request is sent; while it is true, both
   * updateIfNewer and requestAppConfig return without doing anything.
   */
  static AtomicBoolean isRequesting = new AtomicBoolean();

  public static void openDefaultPortal(Activity ctx) {
    requestPortalType(ctx, "1");
  }

  /**
   * A person with subscribe == 1 is subscribed for any mode other than MODE_DEFAULT and
   * MODE_DETAIL, so both MODE_OPEN and MODE_CHAT trigger it. MODE_CHAT does nothing beyond that,
   * and MODE_DEFAULT does nothing at all. MODE_OPEN opens a group by name when manager == 1 and
   * otherwise a chat with the person.
   */
  public static void openPersonByMode(Activity ctx, Person p, int mode) {
    if (p.subscribe == 1) {
      if (mode != MODE_DEFAULT && MODE_DETAIL != mode) {
        subscribePerson(ctx, p);
      }

    }
    if (mode == MODE_OPEN) {
      if (p.manager == 1) {
        ActivityNavigator.openGroupByName(ctx, p.name, p.id);
      }
      else {
        ActivityNavigator.openChatWithPerson(ctx, p);
      }
    }
    else if (mode == MODE_DETAIL) {
      ActivityNavigator.openPublicInfo(ctx, p.id, p);
    }
  }

  public static void openPersonById(Activity ctx, String pid, int mode) {
    openPersonByIdWithCallback(ctx, pid, mode, null);
  }

  public static void openPersonWithCallback(Activity ctx, String pid, int mode,
      PersonDetailCallback call) {
    openPersonByIdWithCallback(ctx, pid, mode, call);
  }

  /**
   * A cached Person is opened at once, and the callback, if given, runs synchronously with it. On
   * a cache miss the work goes to fetchPersonDetail, which returns before the reply arrives. The
   * callback may be null on both paths.
   */
  public static void openPersonByIdWithCallback(final Activity ctx, final String pid,
      final int mode, final com.melvenix.android.util.AppCenterHelper.PersonDetailCallback call) {
    Person p = PersonCacheItem.getPersonDetail(pid);
    if (p != null) {
      openPersonByMode(ctx, p, mode);
      if (call != null) {
        call.onPersonLoaded(p);
      }
    }
    else {
      fetchPersonDetail(ctx, pid, mode, call);
    }
  }

  /**
   * Returns true whenever the id is one of the five listed, even when allowLoginFlow refuses the
   * to-do branch and nothing is launched. It returns false only for an unlisted id, which lets
   * openApp fall back to its own chain.
   */
  public static boolean handleBuiltInApp(Activity ctx, AppInfo app) {
    boolean ret = true;
    if ("900001".equals(app.getAppId())) {// 签到
      Intent e = new Intent();
      e.setClass(ctx, MobileCheckInActivity.class);
      ctx.startActivity(e);
      EventReporter.reportEvent(ctx, "app_signin_open");
      AppSettings.setAppSignNew(false);
    }
    else if ("900002".equals(app.getAppId())) {// 待办
      if (RegisterFlowUtil.getInstance().allowLoginFlow(ctx, true)) {
        ActivityNavigator.startActivity2(ctx, TodoActivity.class);
        EventReporter.reportEvent(ctx, "app_tasks_open");
      }
    }
    else if ("900003".equals(app.getAppId())) {// 我的文件
      Intent send = new Intent(ctx, MyFileActivity.class);
      send.putExtra("titleName", "我的文件");
      send.putExtra("fromApplication", true);
      ctx.startActivity(send);
      EventReporter.reportEvent(ctx, "app_myfile");
    }
    else if ("103".equals(app.getAppId())) {
      Bundle bundle = new Bundle();
      // The share time from AccountSession travels as a string under the key "count" in the
      // deep-link bundle.
      String startUrl = String.valueOf(AccountSession.getShareTime());
      bundle.putString("count", startUrl);
      WpsShareHelper.launchDeepLink(ctx, bundle, WpsShareHelper.ShareTarget.START);
      EventReporter.reportEvent(ctx, "application_yzj");
    }
    else if ("800001".equals(app.getAppId())) {// 二维码扫描
      ctx.startActivity(new Intent(ctx, QrCodeCameraPreviewActivity.class));
      EventReporter.reportEventLabel(ctx, "shortcut_scan_open", "+号打开");
    }
    else {
      ret = false;
    }
    return ret;
  }

  public static void openApp(Activity ctx, AppInfo app) {
    if (app != null) {
      // A type 1 app whose id handleBuiltInApp does not know continues into the chain below. Since
      // 1 matches none of 2, 4 or 5, it ends in promptInstallApp. Other types skip
      // handleBuiltInApp because of the short-circuit.
      if (app.getAppType() != 1 || !AppCenterHelper.handleBuiltInApp(ctx, app)) {// 官方应用
        if (app.getAppType() == 2) {// 普通H5应用
          LightAppLauncher.openWebView(ctx, app.getWebURL(), "返回", app.getAppName());
        }
        else if (app.getAppType() == 4) {// 轻应用
          MenuItem childMenuItem = new MenuItem();
          childMenuItem.setName(app.getAppName());
          childMenuItem.setAppid(app.getAppId() + "");
          LightAppLauncher.openLightApp(ctx, childMenuItem, "返回");
        }
        else if (app.getAppType() == 5) {// 服务号
          String pid = app.getPid();
          AppCenterHelper.openPersonById(ctx, pid, AppCenterHelper.MODE_OPEN);
        }
        else {
          AppCenterHelper.promptInstallApp(ctx, app);
        }

      }
    }
  }

  public static void fetchPersonAndOpen(Activity ctx, String personId, int mode) {
    fetchPersonDetail(ctx, personId, mode, null);
  }

  public interface PersonDetailCallback {
    void onPersonLoaded(Person p);
  }

  /**
   * The reply is parsed into a PersonDetailResponse and passed, along with the original mode and
   * callback, to PersonDetailLoadCallback.
   */
  public static void fetchPersonDetail(Activity ctx, String personId, int mode,
      PersonDetailCallback callback) {
    RequestHelper.execute4(ctx, new PublicAccountInfoRequest(personId),
        new PersonDetailResponse(), new PersonDetailLoadCallback(callback, ctx, mode));

  }

  private static void subscribePerson(Activity ctx, Person p) {
    SubscribePublicAccountRequest req = new SubscribePublicAccountRequest();
    req.setId(p.id);
    req.setData(1);
    RequestHelper.execute4(ctx, req, new EmptyResponse(), new SubscribeCallback(p));
  }

  /**
   * A null app shows no dialog; only the confirm button has a listener.
   */
  public static void promptInstallApp(Activity ctx, AppInfo app) {
    if (app != null) {
      DialogUtils.showButtonDialog(ctx, "温馨提示", "你尚未安装" + app.getAppName() + ",是否下载安装", "取消", null,
          "确定", new AppDownloadClickListener(app, ctx));
    }

  }

  /**
   * Keeps its own Spannable and range so that a click can reset exactly that range before asking
   * for confirmation.
   */
  public static class AdminLinkSpan extends ClickableSpan {
    Activity activity;

    public AdminLinkSpan(Activity a, Spannable s, int start, int end) {
      spannable = s;
      activity = a;
      this.start = start;
      this.end = end;
    }

    private Spannable spannable;
    private int start;
    private int end;
    @Override
    public void onClick(View view) {
      // Re-applies a fully transparent background over the clicked range before the dialog opens.
      spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      DialogUtils.showButtonDialog(activity, "温馨提示", "你确认要发待办消息给管理员来设置组织架构吗？", "取消", null,
          "确定", new DetailDialogListener(this));

    }
  }

  /**
   * Always works in detail mode: a cached person goes straight to the public info screen, and
   * otherwise it is fetched with MODE_DETAIL.
   */
  public static void openPersonOrFetch(Activity ctx, String personId) {
    Person person = PersonCacheItem.getPersonDetail(personId);
    if (person == null) {
      fetchPersonAndOpen(ctx, personId, MODE_DETAIL);
    }
    else {
      ActivityNavigator.openPublicInfo(ctx, personId, person);
    }
  }

  /**
   * Marks only the first occurrence of adminName, which must occur in the text. Otherwise indexOf
   * gives -1, and setSpan rejects the negative start. For the text "Ask admin now" with adminName
   * "admin", start = 4 and end = 9.
   */
  public static void highlightAdminLink(Activity ctx, Spannable sp, String adminName) {
    int start = sp.toString().indexOf(adminName);
    int end = start + adminName.length();
    sp.setSpan(new AdminLinkSpan(ctx, sp, start, end), start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    sp.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    sp.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#1a85ff")), start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  public static void bindAdminSpan(final Activity ctx, TextView textView, SpannableString spans,
      String adminName) {

    // The highlighted text is the fixed string given here, and clicks are routed to
    // OrgSetupDialogCallback.
    AppUtils.highlightSpans(textView, spans, "通知管理员", new OrgSetupDialogCallback(ctx));
  }

  public static void setSpannedWithLinks(Activity ctx, TextView msg, Spanned spann,
      String adminName) {
    // Without LinkMovementMethod, the TextView shows the link styling but does not deliver taps to
    // AdminLinkSpan.
    msg.setMovementMethod(LinkMovementMethod.getInstance());
    SpannableString sp = new SpannableString(spann);
    AppCenterHelper.highlightAdminLink(ctx, sp, adminName);
    msg.setText(sp);
  }

  /**
   * The version code and the upload flag live under fixed ShellPreferences keys that each getter
   * shares with its setter, so a key change must be made on both sides.
   */
  public static int getMelvenixVersionCode() {
    ShellPreferences pref = ShellPreferences.getInstance();
    return pref.getInt2("Melvenix_Version_Code");
  }

  public static void saveConfig(String key, String value) {
    ShellPreferences pref = ShellPreferences.getInstance();
    pref.putString2(key, value);
  }

  public static String getConfigValue(String key) {
    ShellPreferences pref = ShellPreferences.getInstance();
    return pref.getString3(key);
  }

  public static void setFisterUploadEnabled(boolean flag) {
    ShellPreferences pref = ShellPreferences.getInstance();
    pref.putBoolean2("app_config_fister_upload", flag);

  }

  public static void setMelvenixVersionCode(int value) {
    ShellPreferences pref = ShellPreferences.getInstance();
    pref.putInt3("Melvenix_Version_Code", value);

  }

  public static boolean shouldFisterUpload() {
    ShellPreferences pref = ShellPreferences.getInstance();
    return pref.getBooleanDefaultFalse("app_config_fister_upload");

  }

  /**
   * Joins qualifying app ids into one comma-separated string with no leading or trailing comma. It
   * returns "" when the DAO gives null or no app qualifies. For ids 11 (type 4, portal 1), 12
   * (type 2) and 13 (type 5, portal 2), the result is "11,13".
   */
  public static String getAppIdList() {
    String totalAppList = "";
    String appIds = "";
    StringBuilder builder = new StringBuilder();
    PortalAppDao appDao = new PortalAppDao("");
    List<AppInfo> totalList = appDao.getAll();
    if (totalList == null)
      return totalAppList;
    boolean first = true;
    for (AppInfo app : totalList) {
      // only light apps (4) and service accounts (5) with a non-zero portal type are collected
      if ((app.getAppType() == 4 || app.getAppType() == 5)
          && app.getPortalType() != 0) {
        if (first) {
          first = false;
        }
        else {
          builder.append(",");
        }

        builder.append(app.getAppId());
      }
    }
    appIds = builder.toString();
    return appIds;
  }

  public static void loadAppList() {
    GetAppConfigRequest req = new GetAppConfigRequest();
    RequestHelper.executeInBackground(req, new ConfigSaveResponse(), new ClearFlagCallback());
  }

  /**
   * CurrentUser.get() must return a user, since both eid and name are read from it; NotifyCallback
   * receives the result.
   */
  public static void requestPortalType(Activity ctx, final String type) {
    SendAdminMessageRequest req = new SendAdminMessageRequest();
    req.setEid(CurrentUser.get().open_eid);
    req.setType(type);
    req.setUserName(CurrentUser.get().name);
    RequestHelper.executeInBackground(req, new EmptyOpenAccessResponse(), new NotifyCallback(ctx));
  }

  public static void uploadAppList() {
    String appIds = AppCenterHelper.getAppIdList();
    // Nothing is sent when no app qualifies, so an empty id list never goes out.
    if (!StrUtils.isEmptyOrNullString(appIds)) {
      AddAppToUserRequest request = new AddAppToUserRequest();
      request.setAppIds(appIds);
      RequestHelper.executeInBackground(request, new EmptyOpenAccessResponse(),
          new ListRefreshCallback());
    }

  }

  /**
   * Requests the list only when no request is running and either no time is stored or updateTime
   * is newer. String.compareTo is lexicographic: "0500" beats "0400", but "9" also beats "10", so
   * both values need the same width and format.
   */
  public static void updateIfNewer(String updateTime) {
    if (isRequesting.get() == false) {
      UserPrefs pref = UserPrefs.getInstance();
      String lastUpdateTime = pref.getAppLastUpdateTime();

      if (StringUtils2.isEmpty(lastUpdateTime)) {
        requestAppConfig(updateTime);
      }
      else {
        if (updateTime.compareTo(lastUpdateTime) > 0) {
          requestAppConfig(updateTime);
        }
      }
    }
  }

  /**
   * Once the flag is set, later calls are ignored until it is cleared. updateTime is handed to
   * AppUpdateCallback along with the reply.
   */
  public static void requestAppConfig(String updateTime) {
    if (isRequesting.get() == false) {
      isRequesting.set(true);
      RequestHelper.executeInBackground(new UserAppListRequest(), new AppPageResponse(),
          new AppUpdateCallback(updateTime));
    }
  }
}
