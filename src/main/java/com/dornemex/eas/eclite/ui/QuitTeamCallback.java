/*
 * Handles a company-list reply on the web screen. While the activity is alive it refreshes the
 * activity's enterprise lists from the JSON and then loads the app details. An error with code
 * 2024 is parsed like a success; any other error posts a failure toast and stops. Login responses
 * are accepted with no other action.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.app.task.TaskListener;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.openaccess.CompanyListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;

class QuitTeamCallback extends TaskListener.ResultHandler {
   final NewsWebViewActivity activity;

   QuitTeamCallback(NewsWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean handleLoginResponse(LoginResponse loginResponse) {
      return true;
   }

   @Override
   public boolean handleResponse(ApiResponse response) {
      // A reply that arrives while the activity is null or finishing is dropped, but the method
      // still returns true.
      if(this.activity.activity != null && !this.activity.activity.isFinishing()) {
         super.handleResponse(response);
         if(response.isOk()) {
            CompanyListResponse companies = CompanyListResponse.fromJson(response.getJson());
            if(companies != null) {
               this.activity.enterprises = companies.getCompanies();
               this.activity.enteringEnterprises = companies.getAuthCompanies();
            }
         } else {
            // Any error code other than 2024 posts the toast and returns before loadAppDetail.
            if(response.getErrorCode() != 2024) {
               this.activity.handler.post(new QuitTeamFailToast(this));
               return true;
            }

            // Parsing a null result leaves both lists with their previous values.
            CompanyListResponse companies = CompanyListResponse.fromJson(response.getJson());
            if(companies != null) {
               this.activity.enterprises = companies.getCompanies();
               this.activity.enteringEnterprises = companies.getAuthCompanies();
            }
         }

         // Reached on success or on error 2024, even when parsing returned null.
         this.activity.loadAppDetail();
      }

      return true;
   }
}
