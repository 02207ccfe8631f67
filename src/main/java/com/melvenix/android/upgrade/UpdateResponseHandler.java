/*
 * Turns an update-check response into a decision and calls exactly one UpdateListener method per
 * response. It parses VersionInfo from the response JSON. When the server's version code is above
 * the installed one, it saves the details and sets the has-new-level flag in AppSettings.
 */
package com.melvenix.android.upgrade;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.VersionInfo;
import com.melvenix.android.network.AndroidConfigRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.DeviceUtils;

final class UpdateResponseHandler implements NetworkCallback<AndroidConfigRequest> {
  final UpdateManager.UpdateListener updateListener;

  UpdateResponseHandler(UpdateManager.UpdateListener listener) {
    this.updateListener = listener;
  }

  @Override
  public void onSuccess(int statusCode, AndroidConfigRequest request) {
    VersionInfo updateInfo = VersionInfo.constructResponse(request.jsonObject);

    boolean hasNewLevel = false;
    try {
      if (updateInfo != null) {
        // Example: a server code of 120 against an installed 118 counts as an update. A null
        // VersionInfo, an unparseable code or any other exception leaves hasNewLevel false, which
        // reports onNoUpdate rather than onCheckError.
        hasNewLevel = (Integer.valueOf(updateInfo.lastestVersionCode) > DeviceUtils
            .getVersionCode());
      }
    } catch (Exception ignoredException) {
    }

    if (hasNewLevel) {
      AppSettings.setCommentUrl(updateInfo.commentUrl);
      AppSettings.setNewVersionCode(updateInfo.lastestVersionCode);
      AppSettings.setNewVersionUrl(updateInfo.lastestVersionFileUrl);
      AppSettings.setNewVersionDesc(updateInfo.desc);
      AppSettings.setNewVersionName(updateInfo.lastestVersion);
      AppSettings.setHasNewLevel(true);

      this.updateListener.onUpdateFound(updateInfo);
    } else {
      AppSettings.setHasNewLevel(false);
      this.updateListener.onNoUpdate();
    }
  }

  @Override
  public void onFail(int statusCode, AndroidConfigRequest request, AbsException exception) {
    this.updateListener.onCheckError();
  }
}
