/*
 * Opens a chat with the person returned by a person-detail lookup. When no person comes back, it
 * marks the bridge result failed with a not-found message.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

class UserLookupCallback extends TaskCallback {
   final NewsWebViewActivity activity;
   final BridgeResult callback;

   UserLookupCallback(NewsWebViewActivity activity, BridgeResult callback) {
      this.activity = activity;
      this.callback = callback;
   }

   public void handleResult(ApiResponse response) {
      // An unsuccessful response leaves the bridge result untouched and opens nothing.
      if(response.isSuccessful()) {
         Person person = ((PersonDetailResponse)response).getPersonDetail();
         if(person != null) {
            this.activity.openChat(person);
         } else {
            // When no person is found, the failure is reported only through the bridge result, and
            // no chat opens.
            this.callback.setSuccess(false);
            this.callback.setError("用户不存在");
         }
      }

   }

   @Override
   public void onResult(Object result) {
      this.handleResult((ApiResponse)result);
   }
}
