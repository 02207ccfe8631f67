/*
 * Processes the server reply to a quit-team form request. When the activity is not finishing, a
 * true success flag leads to a toast, an analytics event and then navigation. With known
 * enterprises, the current one is removed from the list and company selection opens; otherwise the
 * create-enterprise screen opens. A false flag shows the server's errormsg, and a transport
 * failure shows an alert.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

import java.util.Iterator;

import org.json.JSONObject;

class QuitTeamResponseListener implements NetworkCallback<FormRequest> {
   final NewsWebViewActivity activity;

   QuitTeamResponseListener(NewsWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(int requestId, FormRequest request) {
      // When dismissIfFinishing returns true, all handling of the reply is skipped.
      if(!this.activity.dismissIfFinishing()) {
         JSONObject json = request.jsonObject;
         Logger.d("HttpEngine", request.jsonObject.toString());
         // A missing success key counts as failure, and a missing errormsg falls back to the
         // default failure text.
         boolean success = json.optBoolean("success", false);
         String errorMessage = json.optString("errormsg", "退出团队失败！");
         if(success) {
            ToastUtil.showToast(this.activity.activity, "退出团队成功！");
            EventReporter.reportEvent(this.activity.activity, "settings_quitband_ok");
            // With a null or empty enterprise list, the tokens are not cleared and the
            // create-enterprise screen opens instead.
            if(this.activity.enterprises != null && this.activity.enterprises.size() > 0) {
               String currentId = AppConfig.getInstance().getCust3gNo2();
               // The tokens are cleared before the list is edited and before navigation.
               AppUtils.clearLoginTokens();
               // With no stored current id, the list is left unchanged but company selection still
               // opens.
               if(currentId != null) {
                  Iterator it = this.activity.enterprises.iterator();

                  // Only the first match is removed. Breaking right after remove avoids advancing
                  // the it over a modified list, which would throw
                  // ConcurrentModificationException.
                  while(true) {
                     if(!it.hasNext()) {
                        break;
                     }

                     NetworkModel network = (NetworkModel)it.next();
                     // For example, with ids [a, b, c] and current id b, only b is removed,
                     // leaving [a, c] for company selection.
                     if(currentId.equals(network.getId())) {
                        this.activity.enterprises.remove(network);
                        break;
                     }
                  }
               }

               this.activity.jumpToSelectCompany();
            } else {
               this.activity.jumpToCreateEnterprise();
            }
         } else {
            // A server failure is shown as a long toast with errormsg or the default text.
            ToastUtil.showWithDuration(this.activity.activity, errorMessage, Toast.LENGTH_LONG);
         }
      }

   }

   @Override
   public void onFail(int requestId, FormRequest request, AbsException exception) {
      // A transport failure shows an alert with the fixed failure text, unless the activity is
      // finishing.
      if(!this.activity.dismissIfFinishing()) {
         DialogHelper.showAlert(this.activity.activity, "退出团队失败！");
      }

   }
}
