package com.melvenix.android.util;

import android.app.Activity;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.app.api.AdminCheckResponse;
import com.dornemex.app.api.AdminValueRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;

public class AdminChecker
{
  public static final String BOTTOM_RIGHT = "bottom_right";
  /**
   * Has the same value as BOTTOM_RIGHT, so a comparison cannot tell the two apart.
   */
  public static final String BOTTOM_RIGHT_LABEL = "bottom_right";
  public static final String CONTACT_MAIN = "contact_main";
  public static final String CONTACT_SELECT = "contact_select";
  public static final String TOP_RIGHT = "top_right";
  public static final String TYPE_A = "A";
  public static final String TYPE_B = "B";

  /**
   * Shows the shared progress dialog, which the back key can cancel but an outside touch cannot.
   * It then sends an "isadmin" request with the current user's ids and the stored open token, and
   * hands the listener to AdminStatusRequest.
   */
  public static void checkAdminStatus(Activity paramActivity, AdminCheckListener paramAdminCheckListener)
  {
    ProgressDialogHelper.getInstance().showDialog(paramActivity, "请稍候...", true, false);
    AdminValueRequest localAdminValueRequest = new AdminValueRequest();
    localAdminValueRequest.method = "isadmin";
    localAdminValueRequest.eid = CurrentUser.get().open_eid;
    localAdminValueRequest.openid = CurrentUser.get().openId;
    localAdminValueRequest.token = ShellPreferences.getInstance().getString("openToken");
    RequestHelper.executeInBackground(localAdminValueRequest, new AdminCheckResponse(), new AdminStatusRequest(paramAdminCheckListener));
  }

  public static abstract interface AdminCheckListener
  {
    public abstract void onAdminChecked(boolean paramBoolean);
  }
}
