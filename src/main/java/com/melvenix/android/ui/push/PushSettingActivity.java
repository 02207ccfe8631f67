/*
 * Screen for picking the push scheme, restarting the push service, checking the push long
 * connection and sending device diagnostics to a feedback public account. onCreate sets the
 * layout, initViews binds views and fills the info labels, and registerListeners hooks clicks and
 * a receiver for the "com.melvenix.android.ui.push.action" broadcast that XiaoMiMessageReceiver
 * sends after a register result. Switching and restarting each show a progress dialog and start a
 * 40-second countdown handled by separate timeout listener classes. The package-private fields are
 * there for same-package helper classes built with this activity. The feedback path reads the
 * displayed label text, so it reflects whatever the last refresh or check wrote.
 */
package com.melvenix.android.ui.push;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.org.PublicGroupProfile;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.utils.PushUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends SwipeBackActivity implements View.OnClickListener {
  private RelativeLayout pushDesignLayout;
  private TextView pushDesignText;
  TextView pushSelectText;
  private RelativeLayout apnStatusLayout;
  private RelativeLayout resetPushLayout;
  private TextView deviceModelText;
  private TextView androidVersionText;
  private TextView clientVersionText;
  private TextView feedbackText;
  TextView pushSchemeText;// 推送方案
  TextView userIdText;
  TextView channelIdText;// 百度channelId（baidu_channelId）
  TextView networkTypeText;
  TextView networkStatusText;// 网络状态（小米、百度）

  private List<PublicGroupProfile> publicAccounts;

  /**
   * 1000 * 40 = 40000 ms. Both the scheme switch and the service restart use it as their countdown
   * length.
   */
  public static final int REQUEST_TIMEOUT = 1000 * 40;

  CountdownHelper pushTask;
  CountdownHelper switchPushTask;
  CountdownHelper restartPushTask;

  boolean switchInProgress = false;// 正在切换推送方案
  /**
   * Set to true at the start of restartPushService.
   */
  boolean restarting = false;// 正在重启推送服务

  /**
   * Holds the most recently created dialog. Each switch or restart replaces it with a new one.
   */
  ProgressDialog progressDialog;

  /**
   * Reused list that carries a single entry, the device info text, to ChatActivity as the
   * "shareObject" extra.
   */
  private ArrayList<Object> shareObject;


  /**
   * Registered in registerListeners and unregistered in onDestroy.
   */
  private BroadcastReceiver pushSwitchReceiver = new PushSwitchReceiver(PushSettingActivity.this);

  private void registerListeners() {
    pushDesignLayout.setOnClickListener(this);
    apnStatusLayout.setOnClickListener(this);
    resetPushLayout.setOnClickListener(this);
    feedbackText.setOnClickListener(this);

    // This action equals XiaoMiMessageReceiver.SWITCH_PUSHTYPE_BRODCAST, so Xiaomi register
    // results arrive at pushSwitchReceiver.
    IntentFilter orderIntentFilter = new IntentFilter("com.melvenix.android.ui.push.action");
    registerReceiver(pushSwitchReceiver, orderIntentFilter);
  }

  private void showPushSchemeDialog() {
    // The two arrays are parallel: the label at index i selects the command at index i, so their
    // order must stay in step.
    final String[] schemeName = new String[]{"小米推送", "百度推送"};
    final String[] schemeCommand = new String[]{"xiaomi", "baidu"};
    int schemeId = 0;
    // Index 1 (Baidu) is preselected for "baidu" or no type. Any other value, for example
    // "xiaomi", leaves index 0.
    if ("baidu".equals(PushManager.getPushType()) || PushManager.getPushType() == null) {// 未设置推送方式时默认选中百度推送
      schemeId = 1;
    }

    new AlertDialog.Builder(PushSettingActivity.this).setTitle("推送方案")
        .setSingleChoiceItems(schemeName, schemeId,
            new PushTypeDialogListener(PushSettingActivity.this, schemeCommand))
        .setNegativeButton("取消", new DismissDialogListener(PushSettingActivity.this)).create()
        .show();

  }

  /**
   * Makes sure MiPush is registered and resumed, then waits up to REQUEST_TIMEOUT. The register
   * result comes back through the broadcast receiver.
   */
  final void switchPushScheme() {
    progressDialog =
        DialogUtils.createProgressDialog(PushSettingActivity.this, "正在切换推送方式，请你稍后");
    progressDialog.show();

    PushManager.ensureMiPushRegistered(PushSettingActivity.this);
    PushManager.resumeMiPush(PushSettingActivity.this);

    // The helper is created once and reused, so a later switch restarts the countdown on the same
    // object.
    if (null == switchPushTask) {
      switchPushTask = new CountdownHelper();
    }
    switchPushTask.startCountdown(REQUEST_TIMEOUT, new SwitchTimeoutListener(
        PushSettingActivity.this));
  }

    /**
     * pushSchemeText copies pushSelectText, so pushSelectText must be set before this runs;
     * initViews does that. channelIdText is only written in the Baidu branch.
     */
    private void refreshDeviceInfo () {
      deviceModelText.setText("设备型号:" + ToastUtils2.DeviceInfo.getDeviceModel());
      androidVersionText.setText("安卓版本:" + KeyboardUtils.getAndroidVersion());
      clientVersionText.setText("客户端版本:" + ToastUtils2.DeviceInfo.getVersionName());

      networkTypeText.setText("网络类型:" + KeyboardUtils.getNetworkType(PushSettingActivity.this));

      // 当前推送方式
      pushSchemeText.setText("推送方案:" + pushSelectText.getText().toString());
      userIdText.setText("userId:" + AppConfig.getInstance().getDeviceToken());

      if ("baidu".equals(PushManager.getPushType()) || PushManager.hasPushType()) {
        // 当前推送方式模式下的channelId
        channelIdText.setText("channelId:" + AppConfig.getInstance().getAppSubtitle());
        // checkLongConnection also shows a toast and writes this same label, so every refresh pops
        // a toast. For example, with no type and hasPushType() false, the else branch runs,
        // checkLongConnection toasts the network hint and returns false, and the label reads
        // Xiaomi disconnected.
        if (checkLongConnection()) {
          networkStatusText.setText("长连接状态:百度长连接正常");
        } else {
          networkStatusText.setText("长连接状态:百度长连接断开");
        }
      } else {
        if (checkLongConnection()) {
          networkStatusText.setText("长连接状态:小米长连接正常");
        } else {
          networkStatusText.setText("长连接状态:小米长连接断开");
        }
      }
    }

    /**
     * Uses the same Baidu condition as refreshDeviceInfo. It probes port 5287 for Baidu or 5222
     * for "xiaomi" and returns true only when a connection is found. The last branch toasts
     * without changing the label.
     */
    private boolean checkLongConnection () {
      if ("baidu".equals(PushManager.getPushType()) || PushManager.hasPushType()) {
        if (PushUtils.hasConnectionOnPort(5287)) {
          ToastUtil.showToast(PushSettingActivity.this, "百度长连接正常");
          networkStatusText.setText("长连接状态:百度长连接正常");
          return true;
        } else {
          ToastUtil.showToast(PushSettingActivity.this, "百度长连接断开");
          networkStatusText.setText("长连接状态:百度长连接断开");
          return false;
        }
      } else if ("xiaomi".equals(PushManager.getPushType())) {
        if (PushUtils.hasConnectionOnPort(5222)) {
          ToastUtil.showToast(PushSettingActivity.this, "小米长连接正常");
          networkStatusText.setText("长连接状态:小米长连接正常");
          return true;
        } else {
          ToastUtil.showToast(PushSettingActivity.this, "小米长连接断开");
          networkStatusText.setText("长连接状态:小米长连接断开");
          return false;
        }
      } else {
        ToastUtil.showToast(PushSettingActivity.this, "请检查你的网络");
        return false;
      }
    }

    /**
     * Refreshes and then resumes the push service, and waits up to REQUEST_TIMEOUT for
     * RestartTimeoutListener. restartPushTask is created once and reused.
     */
    private void restartPushService () {
      restarting = true;
      progressDialog =
          DialogUtils.createProgressDialog(PushSettingActivity.this, "正在重启推送服务，请你稍候");
      progressDialog.show();
      PushManager.refreshPushService(PushSettingActivity.this);
      PushManager.resumePushService(PushSettingActivity.this);

      if (null == restartPushTask) {
        restartPushTask = new CountdownHelper();
      }
      restartPushTask.startCountdown(REQUEST_TIMEOUT, new RestartTimeoutListener(PushSettingActivity.this));
    }

    /**
     * Opens the first public account whose id matches "XT-10000", ignoring case. publicAccounts is
     * loaded at the end of initViews. If nothing matches, nothing opens, but the event is still
     * reported.
     */
    private void openFeedback () {
      // XT-10000

      for (PublicGroupProfile profile : publicAccounts) {
        if (profile.getPublicId().equalsIgnoreCase("XT-10000")) {
          handleFeedbackAccount(profile);
          break;
        }
      }
      EventReporter.reportEvent(this, "feedback_open");
    }

    /**
     * Joins seven labels with newlines in a fixed order. The network type label is not included.
     */
    private String buildDeviceInfoText () {
      StringBuilder sb = new StringBuilder();
      sb.append(deviceModelText.getText().toString())
          .append("\n")
          .append(androidVersionText.getText().toString())
          .append("\n")
          .append(clientVersionText.getText().toString())
          .append("\n")
          .append(pushSchemeText.getText().toString())
          .append("\n")
          .append(networkStatusText.getText().toString())
          .append("\n")
          .append(userIdText.getText().toString())
          .append("\n")
          .append(channelIdText.getText().toString());
      return sb.toString();
    }

    /**
     * Clearing the list keeps exactly one entry, the fresh info text. A non-member gets the public
     * account chat with header and title; a member goes straight to the chat by id.
     */
    private void handleFeedbackAccount (PublicGroupProfile profile) {
      if (null != shareObject) {
        shareObject.clear();
      } else {
        shareObject = new ArrayList<Object>();
      }
      shareObject.add(buildDeviceInfoText());
      if (!profile.isInMember(CurrentUser.get().id)) {
        openPublicAccountChat(profile);
      } else {
        // 跳聊天窗
        openChat(profile.getPublicId());
      }
    }

    /**
     * pushSelectText is only set for the Baidu or "xiaomi" case; otherwise it keeps the layout
     * text, which refreshDeviceInfo then copies.
     */
    private void initViews () {
      pushDesignLayout = (RelativeLayout) findViewById(R.id.layout_pushdesign);
      pushDesignText = (TextView) findViewById(R.id.tv_pushdesign);
      pushSelectText = (TextView) findViewById(R.id.tv_pushselect);
      apnStatusLayout = (RelativeLayout) findViewById(R.id.layout_apnstatus);
      resetPushLayout = (RelativeLayout) findViewById(R.id.layout_reset_push);

      deviceModelText = (TextView) findViewById(R.id.tv_device_model);
      androidVersionText = (TextView) findViewById(R.id.tv_android_version);
      networkTypeText = (TextView) findViewById(R.id.tv_network_model);
      clientVersionText = (TextView) findViewById(R.id.tv_client_version);

      userIdText = (TextView) findViewById(R.id.tv_userid);
      pushSchemeText = (TextView) findViewById(R.id.tv_push_belowdesign);
      channelIdText = (TextView) findViewById(R.id.tv_channelId);

      feedbackText = (TextView) findViewById(R.id.tv_push_feedback);

      networkStatusText = (TextView) findViewById(R.id.tv_network_status);

    String pushType = PushManager.getPushType();
    if ("baidu".equals(pushType) || PushManager.hasPushType()) {
      pushSelectText.setText("百度推送");
    } else if ("xiaomi".equals(pushType)) {
      pushSelectText.setText("小米推送");
    }
    refreshDeviceInfo();
    publicAccounts = CurrentUser.getPublicAccounts(this);
  }

  /**
   * Starts ChatActivity with request code 1 and then finishes this screen.
   */
  private void openChat(String id) {
    Intent intent = new Intent();
    intent.setClass(PushSettingActivity.this, ChatActivity.class);
    intent.putExtra("userId", id);
    intent.putExtra("shareObject", shareObject);
    startActivityForResult(intent, 1);
    finish();
  }

  /**
   * Same as openChat, but also passes the profile as "header" and its name as "title".
   */
  public void openPublicAccountChat(PublicGroupProfile group) {
    Intent toChat = new Intent();
    toChat.setClass(PushSettingActivity.this, ChatActivity.class);
    toChat.putExtra("header", group);
    toChat.putExtra("title", group.getName());
    toChat.putExtra("userId", group.getPublicId());
    toChat.putExtra("shareObject", shareObject);
    startActivityForResult(toChat, 1);
    finish();
  }

  @Override
  public void onClick(View target) {
    // The four IDs handled here are exactly the views registered in registerListeners.
    switch (target.getId()) {
      case R.id.layout_pushdesign:
        showPushSchemeDialog();
        break;
      case R.id.layout_reset_push:
        restartPushService();
        break;
      case R.id.layout_apnstatus:
        // 重新检测长连接状态(检测小米或百度)
        checkLongConnection();
        break;
        case R.id.tv_push_feedback:
            openFeedback();
            break;
        default:
            break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.push_setting);
    initTitleBar(this);
    initViews();
    registerListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // unregisterReceiver throws if the receiver is not registered. The exception is only logged so
    // that destroy still completes.
    try {
      unregisterReceiver(pushSwitchReceiver);
    } catch (Exception e) {
      Logger.d("PushSettingActivity", "unregisterReceiver");
    }
  }

  /**
   * Hides the right button, sets the title and closes the screen from the left button through
   * PushCloseListener.
   */
  @Override
  protected void setupTitleBar() {
    super.setupTitleBar();
    titleBar.setRightBtnStatus(View.INVISIBLE);
    titleBar.setTopTitle("推送设置");
    titleBar.setTopLeftClickListener(new PushCloseListener(PushSettingActivity.this));
  }
}
