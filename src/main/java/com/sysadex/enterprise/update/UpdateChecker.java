/*
 * Entry points for the app-update flow. checkUpdate sends the version request and routes its
 * outcome through the response and error listeners to the caller's callback; the response listener
 * saves newer-version details to preferences. showUpdateDialog presents those details, and
 * checkLocalUpdate rebuilds them from preferences to show the dialog without a network call. The
 * download handlers also read the URL from preferences, so a successful check must come first.
 */
package com.sysadex.enterprise.update;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.ui.dialog.widget.ConfirmDialog;
import com.ui.dialog.widget.NoticeDialog;
import com.sysadex.enterprise.common.util.DeviceInfo;
import com.sysadex.enterprise.common.util.DialogFactory;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.order.UpdateInfo;

public class UpdateChecker {


  public interface UpdateCallback {
    public void onUpdateAvailable(UpdateInfo info);
    public void onNoUpdate();
    public void onUpdateError();
  }
  
  public static void showUpdateDialog(Context context, UpdateInfo info) {
  	String desc = info.getDescription();
  	if (TextUtils.isEmpty(desc)) {
  		desc = "点击立即更新，开始下载";
  	}
  	// A minimum forced code above the installed one, such as 10 against 9, gives a single-button
  	// notice that cannot be cancelled. At 10 against 10, the two-button dialog lets the user
  	// postpone.
  	if (info.getMinForceCode() > DeviceInfo.getVersionCode()) {
  		NoticeDialog msgDialog = DialogFactory.showDialog(
  				context, "发现新版本(" + info.getVersion() + ")",
  				desc, "立即更新");
  		msgDialog.setCloseListener(new DownloadConfirmListener(msgDialog, context));
  		msgDialog.setCancelable(false);
  		msgDialog.setContentGravity(Gravity.CENTER);
  		msgDialog.show();
  		msgDialog.setCanceledOnTouchOutside(false);
  	} else {
  		ConfirmDialog confirmDialog = DialogFactory.buildLoadingDialog(
  				context, "发现新版本(" + info.getVersion() + ")",
  				desc, "立即更新", "以后再说");
  		confirmDialog.setCancelListener(new DownloadConfirmListener2(confirmDialog, context));
  		confirmDialog.setConfirmListener(new DialogDismissListener(confirmDialog));
  		confirmDialog.setCancelable(false);
  		confirmDialog.setContentGravity(Gravity.CENTER);
  		confirmDialog.show();
  		confirmDialog.setCanceledOnTouchOutside(false);
  	}
  	
  }
  
  /**
   * The callback must be non-null because both listeners invoke it unchecked.
   */
  public static void checkUpdate(UpdateCallback callback) {
  	UpdateCheckResponseListener responseListener = new UpdateCheckResponseListener(callback);
  	UpdateCheckErrorListener errorListener = new UpdateCheckErrorListener(callback);
  	UserApi.checkAppVersion(responseListener, errorListener);
  }

  public static void checkLocalUpdate(Context context) {
  	UpdateInfo info = new UpdateInfo();
  	info.setCode(AppPreferences.getLatestVersionCode());
  	info.setVersion(AppPreferences.getLatestVersionName());
  	info.setDescription(AppPreferences.getLatestVersionDesc());
  	info.setPath(AppPreferences.getLatestVersionUrl());
  	info.setMinForceCode(AppPreferences.getMinForceVersionCode());
  	// The dialog is shown without consulting the stored new-version flag.
  	showUpdateDialog(context, info);
  }
}
