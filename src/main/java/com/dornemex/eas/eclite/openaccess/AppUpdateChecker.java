/*
 * Parses a version-check reply and, when the server's build is newer and its version name has not
 * been ignored, shows a dialog offering to ignore that version or open the download page. The
 * separate listener classes hold this checker and call back into it. They can set
 * downloadRequested, after which this instance shows no more dialogs, or store the ignored name in
 * AppSettings, which parseBody reads on each call.
 */
package com.dornemex.eas.eclite.openaccess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.NewsWebViewActivity;

import org.json.JSONObject;

public class AppUpdateChecker extends ApiResponse {

	boolean downloadRequested;//用户是否点击了下载
	private AlertDialog updateDialog;
	private Context context;

	public AppUpdateChecker(Context context) {
		this.context = context;
	}

    public static final String UPDATE_URL = "https://fir.im/ado";

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity, and
     * starting an activity from such a context requires a new task.
     */
    final void openDownloadPage() {
        Intent intent_weburl = new Intent(context,
                NewsWebViewActivity.class);
        intent_weburl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_weburl.putExtra("webviewUrl", UPDATE_URL);
        context.startActivity(intent_weburl);
	}

	/**
	 * The stored context must be an Activity here or the cast throws. A blank change log is
	 * replaced by a fixed notice before the dialog is shown.
	 */
	private void showUpdateDialog(String changeLog, String version) {
        if (StringUtils.isBlank(changeLog)) {
            changeLog = "此版本没有更新日志!";
		}
        DialogUtils.showButtonDialog((Activity) context, "更新到  "+version,
                changeLog, "忽略该版", new IgnoreVersionListener(this, version), "下载",
                new OpenDownloadPageListener(this));
	}

    /**
     * Creates the dialog only on the first call and returns the same instance afterwards, so later
     * calls keep the title and message from the first version passed.
     */
    private AlertDialog buildUpdateDialog(String message, String version) {
		if (updateDialog == null) {
            updateDialog = new AlertDialog.Builder(context).setTitle("更新到" + version)
                    .setMessage(message).setPositiveButton("忽略该版",
                            new IgnoreVersionClickListener(this, version)).setNegativeButton("下载",
                            new DownloadDialogClickListener(this)).setOnKeyListener(
                            new BackKeyDismissListener(this)).create();
            updateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		return updateDialog;
	}

	@Override
	public void parseBody(JSONObject jo)throws Exception {
				// A dialog appears if the server's version code is higher, or if the codes are
				// equal and the current name sorts before the new one ignoring case. For example,
				// codes 12 and 12 with names 1.2.0 and 1.2.1 give a negative comparison, so the
				// dialog is shown.
				int new_version = Integer.parseInt(jo.getString("version"));
			    String new_version_name = jo.getString("versionShort");
				int cur_version = DeviceUtils.getVersionCode();
			    String cur_version_name = DeviceUtils.getVersionName();
				if (!downloadRequested
						&& !AppSettings.getIgnoreFirVersionName()
								.equals(new_version_name)) { 
					if (new_version > cur_version){
						showUpdateDialog(jo.getString("changelog"),
								 new_version_name);
                    } else if (new_version == cur_version
                            && cur_version_name.compareToIgnoreCase(new_version_name) < 0) {
						showUpdateDialog(jo.getString("changelog"),
								 new_version_name);
					}
				}
	}
}
