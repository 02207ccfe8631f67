/*
 * Opens the profile of the person returned by a person-detail request.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class UserInfoCallback extends TaskCallback {
   final NewsWebViewActivity activity;

   UserInfoCallback(NewsWebViewActivity activity) {
      this.activity = activity;
   }

   /**
    * The profile opens only when the response is successful. A failed response gives no feedback.
    */
   public void handleResult(ApiResponse response) {
      if(response.isSuccessful()) {
         // The cast requires the reply to be a PersonDetailResponse; a null person is passed to
         // openUserInfo as it is.
         Person person = ((PersonDetailResponse)response).getPersonDetail();
         ActivityNavigator.openUserInfo(this.activity, person);
      }

   }

   @Override
   public void onResult(Object result) {
      this.handleResult((ApiResponse)result);
   }
}
