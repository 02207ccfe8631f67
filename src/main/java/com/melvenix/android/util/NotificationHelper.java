package com.melvenix.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.LegacyMessage;
import com.melvenix.android.domain.User;
import com.melvenix.android.ui.activity.MobileCheckInActivity;
import com.melvenix.android.ui.activity.TodoActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.lib.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.ChatActivity;

public class NotificationHelper {
   public static final String KEY_BAIDU_PUSH_MESSAGE = "NOTIFICATION_BAIDU_PUSH_MESSAGE";
   public static final String KEY_NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
   public static final String KEY_NOTIFICATION_COMPANY = "NOTIFICATION_COMPANY";
   public static final String KEY_NOTIFICATION_DOMAIN_NAME = "NOTIFICATION_DOMAIN_NAME";
   public static final String KEY_NOTIFICATION_ID = "NOTIFICATION_ID";
   public static final String KEY_NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
   public static final String KEY_NOTIFICATION_NETWORK = "NOTIFICATION_NETWORK";
   public static final String KEY_NOTIFICATION_TARGET_ID = "NOTIFICATION_TARGET_ID";
   public static final String KEY_NOTIFICATION_TARGET_TYPE = "NOTIFICATION_TARGET_TYPE";
   public static final String KEY_NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
   public static final String KEY_NOTIFICATION_URI = "NOTIFICATION_URI";
   @Deprecated
   public static final int MULTITALKMODE = 3;
   /**
    * Equal to the literal "MS" that handleNotificationIntent compares against to choose the
    * check-in path.
    */
   public static final String TARGET_TYPE_CHECK_IN = "MS";

   /**
    * Reads the saved user and does nothing if none is stored. Otherwise it shows a dialog with the
    * company name in its message: the negative button navigates through CompanyNavClickListener,
    * and the positive button only dismisses.
    */
   private static void showCheckInDialog(Activity activity) {
      User user = UserPrefs.getUser();
      if(user != null) {
         StringBuffer buffer = new StringBuffer();
         StringBuffer message = buffer.append("去 ").append(user.companyName).append(" 签到");
         AlertDialog.Builder builder = (new AlertDialog.Builder(activity)).setTitle(activity.getText(R.string.app_name) + "签到").setMessage(message.toString());
         CompanyNavClickListener navListener = new CompanyNavClickListener(activity, user);
         builder.setNegativeButton("前进", navListener).setPositiveButton("忽略", new DismissClickListener()).create().show();
      }

   }

   /**
    * Reached from CompanyNavClickListener and always opens the check-in activity, whatever domain
    * and network are passed.
    */
   static void onCompanySwitch(Activity activity, String userDomain, String networkType) {
      activity.startActivity(new Intent(activity, MobileCheckInActivity.class));
   }

   /**
    * A null intent, or a missing or empty target type, produces no navigation.
    */
   public static void handleNotificationIntent(HomeMainFragmentActivity mainFragmentActivity, Intent intent) {
      if(intent != null) {
         String targetType = intent.getStringExtra("NOTIFICATION_TARGET_TYPE");
         if(!TextUtils.isEmpty(targetType)) {
            if(targetType.equals("MS")) {
               // In debug mode the check-in screen opens directly, without the confirmation
               // dialog.
               if(MelvenixApplication.debugMode) {
                  openMobileCheckIn(mainFragmentActivity);
                  return;
               }

               showCheckInDialog(mainFragmentActivity);
               return;
            }

            intent.getStringExtra("NOTIFICATION_ID");
            intent.getStringExtra("NOTIFICATION_API_KEY");
            intent.getStringExtra("NOTIFICATION_TITLE");
            intent.getStringExtra("NOTIFICATION_MESSAGE");
            intent.getStringExtra("NOTIFICATION_URI");
            String targetId = intent.getStringExtra("NOTIFICATION_TARGET_ID");
            String domainName = intent.getStringExtra("NOTIFICATION_DOMAIN_NAME");
            String company = intent.getStringExtra("NOTIFICATION_COMPANY");
            // The current account network is read here because the domain check below compares
            // against it when the pushed company cannot be used.
            String network = AccountSession.getNetwork();
            // Trend notifications bypass the domain check entirely.
            if("ti".equals(targetType)) {
               openTrend(mainFragmentActivity, targetId);
            } else {
               // fall back to the current network unless both it and the pushed company are usable
               if(!StringUtils.isNotEmpty(network) || !StringUtils.isNotEmpty(company)) {
                  company = network;
               }

               if(StringUtils.isNotEmpty(company) && StringUtils.isNotEmpty(domainName) && domainName.equals(company)) {
                  if("todo".equals(targetType)) {
                     openTodo(mainFragmentActivity, targetId);
                  } else if("tc".equals(targetType)) {
                     openTeamCollab(mainFragmentActivity, targetId);
                  }
               }
            }
         }
      }

   }

   /**
    * Starts ChatActivity with the group id passed under the "groupId" extra.
    */
   public static void openGroupChat(HomeMainFragmentActivity activity, String groupId) {
      Intent it = new Intent(activity, ChatActivity.class);
      it.putExtra("groupId", groupId);
      activity.startActivity(it);
   }

   public static void handleBaiduPushIntent(HomeMainFragmentActivity activity, Intent it) {
      LegacyMessage message = (LegacyMessage)it.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE");
      // Integer.MAX_VALUE matches none of the switch cases, so a missing message or a missing type
      // leads to no navigation.
      int defaultType = Integer.MAX_VALUE;
      String groupId = null;
      String bizId = null;
      String eid = null;
      String networkId = null;
      int mode = -1;
      int type;
      String content;
      if(message != null) {
         if(message.type != null) {
            // Integer.parseInt throws NumberFormatException if the message type is not a decimal
            // integer.
            type = Integer.parseInt(message.type);
         } else {
            type = defaultType;
         }

         bizId = message.bizId;
         groupId = message.groupId;
         eid = message.eid;
         networkId = message.networkId;
         content = message.content;
         mode = message.mode;
      } else {
         content = null;

         type = defaultType;
      }

      String logText = "type-->" + type + "<--bizId-->" + bizId + "<--groupId-->" + groupId + "<--eid-->" + eid + "<--netWorkId-->" + networkId + "<--content-->" + content + "<--mode-->" + mode;
      DebugLog.logWithTag("gotoAppointedInentActivity", logText);
      // Types other than -1 proceed only when networkId is null or equals the current network; for
      // example, type 3 with networkId "n1" while the current network is "n2" is dropped. Type -1
      // proceeds only when eid is null or equals the current user's open_eid, and when content is
      // null or neither starts with nor contains the listed marker text.
      if((type == -1 || networkId == null || networkId.equals(AccountSession.getNetwork())) && (type != -1 || content == null || !content.startsWith("[云之家团队]") && !content.contains("云之家")) && (type != -1 || eid == null || eid.equals(CurrentUser.get().open_eid))) {
         switch(type) {
         case -1:
            ActivityNavigator.openGroupChat(activity, groupId);
            break;
         case 3:
            openTodo(activity, bizId);
            break;
         case 4:
            openTeamCollab(activity, bizId);
            break;
         case 5:
            openTrend(activity, bizId);
         }
      }

   }

   public static void openTodo(HomeMainFragmentActivity activity, String targetId) {
      ActivityNavigator.startActivity(activity, TodoActivity.class);
   }

   /**
    * Delegates to ActivityNavigator.openDiscussTask with the given id.
    */
   public static void openTeamCollab(HomeMainFragmentActivity activity, String userId) {
      ActivityNavigator.openDiscussTask(activity, userId);
   }

   public static void openMobileCheckIn(HomeMainFragmentActivity activity) {
      activity.startActivity(new Intent(activity, MobileCheckInActivity.class));
   }

   public static void openTrend(HomeMainFragmentActivity hommainFragmentActivity, String targetId) {
   }
}
