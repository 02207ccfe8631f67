/*
 * Asks the server whether the current user is an admin. checkAdminStatus shows a wait dialog and
 * fills an AdminValueRequest with method isadmin, the current user's open_eid and openId, and the
 * token stored under openToken. It then runs the request in the background with an
 * AdminStatusRequest that wraps the listener; this method never dismisses the dialog.
 */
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
   * Holds the same value as BOTTOM_RIGHT, so a string comparison cannot tell the two apart.
   */
  public static final String BOTTOM_RIGHT_LABEL = "bottom_right";
  public static final String CONTACT_MAIN = "contact_main";
  public static final String CONTACT_SELECT = "contact_select";
  public static final String TOP_RIGHT = "top_right";
  public static final String TYPE_A = "A";
  public static final String TYPE_B = "B";

  public static void checkAdminStatus(Activity activity, AdminCheckListener listener)
  {
    ProgressDialogHelper.getInstance().showDialog(activity, "请稍候...", true, false);
    AdminValueRequest request = new AdminValueRequest();
    request.method = "isadmin";
    request.eid = CurrentUser.get().open_eid;
    request.openid = CurrentUser.get().openId;
    request.token = ShellPreferences.getInstance().getString("openToken");
    RequestHelper.executeInBackground(request, new AdminCheckResponse(), new AdminStatusRequest(listener));
  }

  /**
   * Receives the result of the check as a single boolean.
   */
  public static abstract interface AdminCheckListener
  {
    public abstract void onAdminChecked(boolean isAdmin);
  }
}
