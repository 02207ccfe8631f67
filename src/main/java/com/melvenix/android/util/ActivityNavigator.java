/*
 * Starts the app's screens from Activities, Fragments or plain Contexts by filling Intents or
 * Bundles with named extras, and queues background work by handing task objects to TaskRunner.
 * Most entry points pass through a few shared starters: launchActivity starts the target and
 * finishes an Activity caller, while startActivityWithBundle and startActivity2 start it without
 * finishing. Alongside navigation it posts JSON requests through the shared HttpConnector client
 * and parses document listings. It also handles image files: GIFs are copied as they are, other
 * images are scaled down to PNG, and files are encrypted into cache paths. The class keeps no
 * state of its own; it reads preference singletons and CurrentUser on each call, so results follow
 * whatever those hold at that moment.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.config.SessionManager;
import com.melvenix.android.dailog.OrgManageDialog;
import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.Attachment;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.domain.Status;
import com.melvenix.android.domain.User;
import com.melvenix.android.guide.WizardPrefs;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.auth.task.TaskRequests;
import com.melvenix.android.ui.activity.CompanyDetailsActivity;
import com.melvenix.android.ui.activity.DownloadAttachmentActivity;
import com.melvenix.android.ui.activity.FindCompanyActivity;
import com.melvenix.android.ui.activity.FindCompanySearchActivity;
import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.melvenix.android.ui.activity.InviteColleagueActivity;
import com.melvenix.android.ui.activity.MyCompanyActivity;
import com.melvenix.android.ui.activity.NewMsgActivity;
import com.melvenix.android.ui.activity.PlayVideoActivity;
import com.melvenix.android.ui.activity.QuitWorkPlaceActivity;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.activity.SwitchCompanyActivity;
import com.melvenix.android.ui.activity.TimelineMoreAttachmentsActivity;
import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.SetProfileActivity;
import com.melvenix.android.ui.fragment.XTColleagueOrgNullActivity;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.config.ChatUtils;
import com.sysadex.enterprise.ui.global.LoginActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.data.ImageCrypto;
import com.dornemex.eas.eclite.data.http.HttpJsonRequest;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;
import com.dornemex.eas.eclite.openaccess.DirOrFilesResponse;
import com.dornemex.eas.eclite.data.http.HttpJsonResponse;
import com.dornemex.eas.eclite.image.HeaderInfo;
import com.dornemex.eas.eclite.image.ImageController;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpConnector;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.ChatMsgTodoActivity;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.PublicInfoActivity;
import com.dornemex.eas.eclite.ui.login.CreateEnterpriseActivity;
import com.dornemex.eas.eclite.ui.portal.AppDetailActivity;
import com.dornemex.eas.eclite.ui.utils.Base64Util;
import com.melvenix.android.util.Logger;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.shell.common.config.CompanyPrefs;
import com.dornemex.config.prefs.ShellPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.io.IOUtils;

import ch.boye.httpclientandroidlib.HttpStatus;

/**
 * Holds only static methods and no fields, so every call works only from its arguments and the
 * preference singletons it reads.
 */
public class ActivityNavigator {

	/**
	 * Delegates with a null parent org id, so the target screen receives a null "ParentOrgId"
	 * extra.
	 */
	public static void openColleagueOrg(Activity context, boolean isAdmin) {
		openColleagueOrgNull(context, isAdmin,null);
	}

	/**
	 * Besides the admin flag and parent org id, the simple class name of the calling activity goes
	 * under "from_activity" (for example "MyCompanyActivity").
	 */
	public static void openColleagueOrgNull(Activity context, boolean isAdmin,String orgId) {
		Intent i = new Intent();
		i.setClass(context, XTColleagueOrgNullActivity.class);
		i.putExtra("IsAdmin", isAdmin);
		i.putExtra("ParentOrgId", orgId);
		i.putExtra("from_activity", context.getClass().getSimpleName());
		context.startActivity(i);
	}

	/**
	 * Alias for openUserInfo(Activity, Person), so the same id and hasOpened filter decides
	 * whether anything opens.
	 */
	public static void openPersonDetail(Activity context, Person p) {
		openUserInfo(context, p);
	}

	/**
	 * Forwards every argument unchanged to openGroupChatWithPublic.
	 */
	public static void openGroup(Activity context, ChatGroup ch, GroupCacheDao cachedb, String targetId) {
		openGroupChatWithPublic(context, ch, cachedb, targetId);
	}

	public static void openUserInfo(Activity context, Person p) {
		// The profile opens only for a non-null person whose id is not blank, does not start with
		// "XT-" or "EXT_", and whose hasOpened is 0 or more. Any other case returns silently: an
		// id of "EXT_42" or a hasOpened of -1 shows nothing and reports no event.
		if (p != null && !StrUtils.isBlankString(p.id) && !p.id.startsWith("XT-") &&
				!p.id.startsWith("EXT_") && p.hasOpened >= 0) {
			Intent i = new Intent();
			i.setClass(context, XTUserInfoFragmentActivity.class);
			i.putExtra("userId", p.id);
			i.putExtra("header", p);
			context.startActivity(i);
			// Both events are reported only after the start call, so a filtered-out person never
			// counts.
			EventReporter.reportEvent(context, "contact_personinfo");
			EventReporter.reportEvent(context, "contact_total");
		}
	}

	public static void openUserInfoFromFragment(Fragment fragment, Person p, int requestCode) {
		// Same filter as openUserInfo, but the result goes to the fragment's onActivityResult.
		// getActivity() supplies the Intent's context and the event context, so the fragment must
		// be attached when this is called.
		if (p != null && !StrUtils.isBlankString(p.id) && !p.id.startsWith("XT-") &&
				!p.id.startsWith("EXT_") && p.hasOpened >= 0) {
			Intent i = new Intent();
			i.setClass(fragment.getActivity(), XTUserInfoFragmentActivity.class);
			i.putExtra("userId", p.id);
			i.putExtra("header", p);
			fragment.startActivityForResult(i, requestCode);
			EventReporter.reportEvent(fragment.getActivity(), "contact_personinfo");
			EventReporter.reportEvent(fragment.getActivity(), "contact_total");
		}
	}

	/**
	 * Same filter and extras as openUserInfo, started for a result that the caller's activity
	 * receives under requestCode.
	 */
	public static void openUserInfoForResult(Activity context, Person p, int requestCode) {
		if (p != null && !StrUtils.isBlankString(p.id) && !p.id.startsWith("XT-") &&
				!p.id.startsWith("EXT_") && p.hasOpened >= 0) {
			Intent i = new Intent();
			i.setClass(context, XTUserInfoFragmentActivity.class);
			i.putExtra("userId", p.id);
			i.putExtra("header", p);
			context.startActivityForResult(i, requestCode);
			EventReporter.reportEvent(context, "contact_personinfo");
			EventReporter.reportEvent(context, "contact_total");
		}
	}

	public static void openUserInfoForResultById(Activity context, String userId, int requestCode) {
		// Only an id is available here, so there is no "header" extra and no hasOpened check; the
		// "XT-" and "EXT_" prefixes are still rejected.
		if (!StrUtils.isBlankString(userId) && !userId.startsWith("XT-") &&
				!userId.startsWith("EXT_")) {
			Intent i = new Intent();
			i.setClass(context, XTUserInfoFragmentActivity.class);
			i.putExtra("userId", userId);
			context.startActivityForResult(i, requestCode);
			EventReporter.reportEvent(context, "contact_personinfo");
			EventReporter.reportEvent(context, "contact_total");
		}
	}

	/**
	 * When given an Activity, this starts the target and finishes the caller. Any other Context
	 * needs FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from a
	 * non-Activity context without it. A null bundle simply adds no extras.
	 */
	public static void launchActivity(Context context, Class<?> ClassName, Bundle bundle) {
		Intent intent = new Intent(context, ClassName);
		if (bundle != null)
			intent.putExtras(bundle);
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
			((Activity) context).finish();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void startActivity(Context context, Class<?> ClassName) {
		// Goes to startActivity2, which never finishes the caller, unlike startActivityAndFinish
		// below.
		startActivity2(context, ClassName);
	}

	/**
	 * 打开页面，并关闭当前页面（context 是 Activity 时）
	 */
	public static void startActivityAndFinish(Context context, Class<?> ClassName) {
		launchActivity(context, ClassName);
	}

	/**
	 * Takes a plain Context despite its name; no Fragment is involved. The target starts without
	 * finishing the caller, and startActivityWithBundle passes the bundle to putExtras without a
	 * null check.
	 */
	public static void startActivityFromFragment(Context context, Class<?> ClassName, Bundle bundle) {
		startActivityWithBundle(context, ClassName, bundle);
	}

	/**
	 * The no-bundle twin of launchActivity(Context, Class, Bundle): it finishes an Activity caller
	 * and adds NEW_TASK for any other Context.
	 */
	public static void launchActivity(Context context, Class<?> ClassName) {
		Intent intent = new Intent(context, ClassName);
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
			((Activity) context).finish();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Uses the fixed request code 1, so the caller's onActivityResult has to tell this result
	 * apart by that code.
	 */
	public static void openAppDetail(Activity context, AppInfo appInfo) {
		Intent i = new Intent();
		i.putExtra("portal", appInfo);
		i.setClass(context, AppDetailActivity.class);
		context.startActivityForResult(i, 1);
	}

	/**
	 * Same as openAppDetail plus a "category" extra; the fixed request code is again 1.
	 */
	public static void openAppDetailWithCategory(Activity context, AppInfo appInfo, String cate_type) {
		Intent i = new Intent();
		i.putExtra("portal", appInfo);
		i.putExtra("category", cate_type);
		i.setClass(context, AppDetailActivity.class);
		context.startActivityForResult(i, 1);
	}

	public static void startActivityForResult(Activity context, Class<?> ClassName, int requestCode) {
		Intent intent = new Intent(context, ClassName);
		context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Unlike launchActivity, the bundle goes to putExtras unchecked.
	 */
	public static void startActivityForResult(Activity context, Class<?> ClassName, Bundle bundle, int requestCode) {
		Intent intent = new Intent(context, ClassName);
		intent.putExtras(bundle);
		context.startActivityForResult(intent, requestCode);
	}

	public static void openUserInfo(Activity context, String userId, HeaderInfo.PhotoInfo header) {
		// This variant also requires a non-null header. The hasOpened rule applies only when the
		// header is actually a Person, so other PhotoInfo types pass that test. It adds a slide-in
		// transition and reports no events, unlike the Person overload.
		if (!StrUtils.isBlankString(userId) && header != null && !userId.startsWith("XT-")
				&& !userId.startsWith("EXT_")
				&& !(header instanceof Person && ((Person) header).hasOpened < 0)) {
			Intent i = new Intent();
			i.setClass(context, XTUserInfoFragmentActivity.class);
			i.putExtra("userId", userId);
			i.putExtra("header", header);
			context.startActivity(i);
			context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	public static void openPublicInfo(Activity context, String userId, Person header) {
      // Does nothing for a null or empty userId. The header extra is added only when one is
      // supplied.
      if(!StrUtils.isEmptyOrNullString(userId)){
          Intent i = new Intent();
          i.setClass(context, PublicInfoActivity.class);
          i.putExtra("userId", userId);
          if (header != null) {
              i.putExtra("header", header);
          }
          context.startActivity(i);
      }
    }

    public static void openCreateGroup(Activity activity, final String parentOrgId,boolean finish) {

        // The gateway URL picks the path. An empty URL opens the org screen directly and can
        // finish the caller. A non-empty URL shows OrgManageDialog only while the masking-prompt
        // flag is set and the activity is not finishing. The flag is then cleared, so later calls
        // with a gateway do nothing.
        String gateway_url = AppConfig.getInstance().getGatewayUrl();

        if ("".equals(gateway_url)) {
            openColleagueOrgNull(activity, CurrentUser.get().isAdmin == 1, parentOrgId);
            if(finish) {
                AppUtils.requestFinishActivity(activity);
            }
        } else if(!"".equals(gateway_url) && ShellPreferences.getInstance().isOrgMaskingPrompt() && !AppUtils.isActivityFinishing(activity)){
            OrgManageDialog dialog = new OrgManageDialog(activity);
            dialog.showState(CurrentUser.get().isAdmin == 1, parentOrgId);
            ShellPreferences.getInstance().setOrgMaskingPrompt(false);
        }
    }
	
	/**
     * open my company
     */
    public static void openMyCompany(Activity activity, boolean needRefresh, boolean isFinish) {
    	// Same as the four-argument form with isPortal false, so no existing MyCompanyActivity is
    	// finished first.
    	openMyCompany(activity, needRefresh,isFinish,false);
    }
    
    /**
     * open my company
     */
    public static void openMyCompany(Activity activityContext, boolean needRefresh, boolean isFinish,
    		boolean isPortal) {

        // From the portal, the existing MyCompanyActivity instance (if any) is finished before the
        // new start. finishActivity ignores a null instance.
        if(isPortal){
        	ActivityNavigator.finishActivity(MyCompanyActivity.getInstance());
        }
    	
    	Intent intent = new Intent(activityContext, MyCompanyActivity.class);
    	//是否需要刷新或修正
    	intent.putExtra("BUNDLE_MYCOMPANY_IFNEEDREFRESH", needRefresh);
    	intent.putExtra("BUNDLE_MYCOMPANY_FROMMe", isPortal);
        // CLEAR_TOP removes the activities stacked above an existing MyCompanyActivity. setFlags
        // replaces any flags already on the Intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityContext.startActivity(intent);
        // The caller is finished only after startActivity, so the new screen is already queued
        // when it goes.
        if (isFinish) {
            activityContext.finish();
        }
    }
	
	public static boolean isClientTopActivity(Context context)
    {
        // Asks ActivityManager for the single most recent task. Any exception is logged and the
        // method returns false, including the IndexOutOfBounds thrown by get(0) on an empty list.
        boolean isActivity = false;
        try
        {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

            if (runningTaskInfos != null)
            {
                ComponentName f = runningTaskInfos.get(0).topActivity;
                String className = f.getPackageName();
                if(className.startsWith("")){
                	isActivity = true; 
                }
            }
        }
        catch (Exception e)
        {
            Log.e("EContactApplication", "isClientTopActivy");
        }

        return isActivity;
    }
	
	public static String getTopActivityClassName(Context context)
    {
        // Returns the fully qualified class name of the top activity in the most recent task. If
        // the list is null or the lookup throws, it returns "" instead.
        String className = "";
        try
        {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

            if (runningTaskInfos != null)
            {
                ComponentName f = runningTaskInfos.get(0).topActivity;
                className = f.getClassName();
            }
        }
        catch (Exception e)
        {
            Log.e("EContactApplication", "isClientTopActivy");
        }

        return className;
    }
	
    /*
     * 通讯录选择带语音的人
     */
    public static void openContactSelectWithVoice(Activity context, boolean selectExtFriend) {
        // The same extras as openContactSelect, plus "createVoice" set to true.
        Intent i = new Intent();
        i.setClass(context, PersonContactsSelectActivity.class);
        i.putExtra("intent_extra_extfriend", selectExtFriend);
        i.putExtra("intent_extra_from_chatting", true);
        i.putExtra("grouplist", "create");
        i.putExtra("createVoice", true);
        context.startActivity(i);
    }
	
	/*分享文件到个人*/
	public static void forwardFile(Context context,DocInfo docInfo) {
		// A null docInfo is ignored. ActionType 1 together with the "ShareMsg" item built from the
		// file tells the picker what to send.
		if (docInfo != null) {
			Intent intent = new Intent(context, PersonContactsSelectActivity.class);
			intent.putExtra("grouplist", "create");
			intent.putExtra("ShareMsg",
					SendMessageItem.fromFileForShare(docInfo));
			intent.putExtra("ActionType", 1);
			context.startActivity(intent);
		}
	}
	
	/* 根据status转发 */
	public static void shareStatusToContacts(Context context,Status status) {
		// Same flow as forwardFile, with the share item built from the status instead of a file.
		if (status != null) {
			Intent intent = new Intent(context, PersonContactsSelectActivity.class);
			intent.putExtra("grouplist", "create");
			intent.putExtra("ShareMsg",
					SendMessageItem.fromStatusForShare(status));
			intent.putExtra("ActionType", 1);
			context.startActivity(intent);
		}
	}
	
	public static void openAttachment(Activity context,Attachment attachment,String status_id) {
		// The local copy lives at attachmentDir + fileId + the extension after the last '.' of the
		// file name. For example, fileId 77 and "report.v2.pdf" give attachmentDir + "77.pdf", and
		// a name without a dot gives attachmentDir + "77".
		StringBuffer attFileName = new StringBuffer(FileUtils2.attachmentDir);
		attFileName.append(attachment.getFileId());
		if(attachment.getFileName().lastIndexOf('.') != -1)
			attFileName.append(attachment.getFileName().substring(attachment.getFileName().lastIndexOf('.')));
		File file = new File(attFileName.toString());
		if(file.exists()){
			Intent intent = new Intent();
			if(attachment.getFileName().toLowerCase().lastIndexOf("") != -1){
				if(attachment.getFileName().toLowerCase().lastIndexOf("") != -1 && FileUtils2.isAttachmentExist(attachment.getFileId()+"") ){
					intent.putExtra("source", FileUtils2.attachmentDir+attachment.getFileId()+"");
					intent.setClass(context, PlayVideoActivity.class);
					context.startActivity(intent);
				}
					
			}else{
				new FileDownloader().download(attachment.getFileName(), file,
						context);
			}
		}else{
			// When there is no local copy, the attachment and its timeline id go to
			// DownloadAttachmentActivity, which gets the file.
			Intent intent = new Intent();
			if(attachment.getFileName().toLowerCase().lastIndexOf("") != -1){
				if(attachment.getFileName().toLowerCase().lastIndexOf("") == -1 ||  !FileUtils2.isAttachmentExist(attachment.getFileId()+"") ){
					intent.putExtra("attachment", (Serializable) attachment);
					intent.putExtra("timeline_id", status_id);
					intent.setClass(context, DownloadAttachmentActivity.class);
					context.startActivity(intent);
				}
			}else{
				intent.putExtra("comefrom", "");
				intent.putExtra("attachment", (Serializable) attachment);
				intent.putExtra("timeline_id", status_id);
				intent.setClass(context, DownloadAttachmentActivity.class);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * 打开公司详情
	 * @param activity
	 * @param item
	 * @param fromType
	 * **/
	public static void openCompanyDetails(Activity activity, Network2 item, int fromType, String fromWhere) {
		// A null item does nothing. The statistics source is derived from fromType and reported
		// before the details screen starts.
		if (null != item) {
			EventReporter.reportCompanyDetailsType(activity, Network2.getStatisticsSourceByFromType(fromType));
			Bundle bundle = new Bundle();
			bundle.putInt("BUNDLE_FROM_TYPE", fromType);
			bundle.putString("BUNDLE_COMPANY_DETAILS_FROMWHERE", fromWhere);
			bundle.putSerializable("BUNDLE_COMPANYCONTACT", item);
			ActivityNavigator.startActivityWithBundle(activity,
					CompanyDetailsActivity.class, bundle);
		}
	}
	
	public static void shareAttachment(Activity context, DocInfo item, String timeline_id) {
		// The timeline id fills the "content" slot of the five-argument shareMessage, so it ends
		// up as the bundle's "content" next to the file id and name.
		if (item != null) {
			shareMessage(context, null, item, timeline_id, null);
		}
		
	}
	
	public static void shareMessage(Activity context, MessageItem message, String content, ChatGroup curGroup) {
		// Only a non-null message is shared. docInfo is passed as null, so the message branches of
		// the five-argument method decide the bundle.
		if (message != null) {
			shareMessage(context, message, null, content, curGroup);
		}
	}

    public static void forwardMessage(Activity context, SendMessageItem message, ChatGroup curGroup) {
        // The message is queued with a null TaskRunner parameter. ForwardMessageTask holds the
        // context, message and group it needs.
        TaskRunner.sendForResult(null, new ForwardMessageTask(context, message, curGroup));
    }

    public static void forwardMessageToTarget(Activity context, SendMessageItem message, String userId) {
        // Both the message and the target user id must be non-null before ShareToChatTask is
        // queued.
        if (message != null && userId != null) {
            TaskRunner.sendForResult(null, new ShareToChatTask(context, message, userId));
        }
    }

    public static void shareMessage(Activity context, MessageItem message, DocInfo docInfo,
                                    String content, ChatGroup curGroup) {
        // A docInfo takes priority over the message. When both are null the method returns without
        // launching anything, and the shared "content" is set only after a branch has filled the
        // bundle.
        Bundle bundle = new Bundle();
        if (docInfo != null) {
            bundle.putString("attachments", docInfo.fileID);
            bundle.putString("attachmentsNames", docInfo.fileName);
        } else if (message != null) {
            // Type 4 needs the original image to be in the image cache already; its bytes are
            // Base64-encoded into "imageData". An uncached image shows a toast and aborts the
            // share.
            if (message.msgType == 4) {
                String oriUrl = SendMessageItem.getMsgImageUrl(message);
                if (ImageLoaderUtils.isCached(oriUrl)) {
                    File file = ImageLoaderUtils.getCachedFile(oriUrl);
                    bundle.putString("imageData", Base64Util.encode(FileUtils2.readFileBytes(file.getAbsolutePath())));
                } else {
                    ToastUtil.showToast(context, "未下载的资源不可分享");
                    return;
                }
            } else if (message.msgType == 6) {
                if (message.param == null || message.param.isEmpty()) return;
                String str = StringUtils2.trim(message.param.get(0).title) + "\n"
                        + StringUtils2.trim(message.param.get(0).name) + "\n" +
                        StringUtils2.trim(message.param.get(0).value);
                content = str;

                String imgUrl = message.param.get(0).imageUrl;
                // When the first param has no image URL, the group's header photo URL is used
                // instead.
                if (StringUtils2.isEmpty(imgUrl)) {
                    imgUrl = ImageLoaderUtils.getHeaderPhotoUrl(curGroup);
                }
                bundle.putString("pictures", imgUrl);

            } else if (message.msgType != 2 && (message.msgType == 8
                    || message.msgType == 10) && message.param != null && !message.param.isEmpty()) {

                if (TextUtils.isEmpty(content)) {
                    if (StringUtils2.isSpecialType(message.param.get(0).type)) {
                        content = "";
                    } else {
                        content = "";
                    }
                }
                bundle.putString("attachments", message.param.get(0).picUrl);
                bundle.putString("attachmentsNames", message.param.get(0).name);
            }
        } else {
            return;
        }

        bundle.putString("content", content);
        // Hands the assembled bundle to the share deep link helper with the SHARE target.
        WpsShareHelper.launchDeepLink(context, bundle, WpsShareHelper.ShareTarget.SHARE);

    }

	public static void openGroupChatStub(Activity ctx, final ChatGroup ch, 
			final GroupCacheDao cachedb, String viewerId) {
	}

	public static void inviteColleague(final Activity activity, final String from) {

		// checkAdminMaintained shows its own dialog when it returns true, so nothing else happens
		// in that case. Admins, and members whose company invitation setting is "1", get the
		// invite screen; everyone else gets the admin-only dialog.
		if(!checkAdminMaintained(activity)){
			final boolean isAdmin = CurrentUser.get().isAdmin();
			//isInvitation:当前用户的邀请权限
			String isInvitation = CompanyPrefs.getInstance().getInvitation();
			if (isAdmin || "1".equals(isInvitation)) {// 管理员和允许普通成员邀请
				Bundle bunlde = new Bundle();
				bunlde.putBoolean("IsAdmin", CurrentUser.get().isAdmin());
				bunlde.putString("fromwhere", from);
				ActivityNavigator.startActivityWithBundle(activity, InviteColleagueActivity.class, bunlde);
			} else {
				showAdminInviteDialog(activity);
			}
		}
	}

	public static void showAdminInviteDialog(Activity activity){
		// Touching outside cannot cancel the dialog, so it closes only through the positive
		// button's DismissDialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final AlertDialog alertDialog = builder.setMessage("\u4f60\u7684\u56e2\u961f\u53ea\u6709\u7ba1\u7406\u5458\u53ef\u4ee5\u9080\u8bf7\u7528\u6237\uff0c\u4f60\u53ef\u4ee5\u901a\u77e5\u7ba1\u7406\u5458\u5f00\u901a\u5168\u5458\u9080\u8bf7\u6743\u9650\u3002")
				.setPositiveButton("\u53d1\u6d88\u606f\u901a\u77e5\u7ba1\u7406\u5458", new DismissDialogClickListener(activity)).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	public static void openGroupChatWithPublic(final Activity context, final ChatGroup ch, 
			final GroupCacheDao cachedb, final String targetId) {
		// A null group is ignored before any task is queued or screen opened.
		if (ch == null) {
			return;
		}
		
		// DelayedCacheTask is queued with the group id only when there are unread messages and a
		// cache DAO was passed in.
		if (cachedb != null && ch.unreadCount > 0) {
			TaskRunner.sendForResult(ch.groupId, new DelayedCacheTask(cachedb));
		}
		
		Intent intent = new Intent();
		if (ChatUtils.isPresetKeyword(ch.groupName)) {
			intent.setClass(context, ChatMsgTodoActivity.class);
			EventReporter.reportEvent(context, "todo_open");
		} else {
			intent.setClass(context, ChatActivity.class);
		}
		intent.putExtra("groupId", ch.groupId);
		// publicId, header and title are attached only when the group has an id.
		if (ch.groupId != null) {
			intent.putExtra("publicId", targetId);
			intent.putExtra("header", ch);
			intent.putExtra("title", ch.groupName);
		}
		// A non-empty targetId becomes "userId", together with the group avatar if one exists.
		// Otherwise a public account gets "userId" only when it has exactly one participant.
		if (!StringUtils2.isEmpty(targetId)) {
			intent.putExtra("userId", targetId);	
			if(ch.headerUrl != null){
				intent.putExtra("publicUserAvatar", ch.headerUrl);
			}
		} else if (ch.isPublicAccount()) {
			// An empty participant list is reloaded from the cache and stored back on the caller's
			// ChatGroup. For example, one cached participant p gives "userId" = p.id, while two
			// give no "userId".
			if ((ch.paticipant == null) || ch.paticipant.size() == 0) {
				ch.paticipant = GroupCacheDao.loadPaticipant(ch.groupId);
				if (ch.paticipant != null && ch.paticipant.size() == 1) {
					intent.putExtra("userId", ch.paticipant.get(0).id);
				}
			} else if(ch.paticipant.size() == 1){
				intent.putExtra("userId", ch.paticipant.get(0).id);
			}
			
		}
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public static void syncGroupData(final Activity context, final GroupCacheDao cachedb, final String groupId) {
		// The context is not used. Both the group id and the DAO must be non-null before
		// CacheUpdateTask is queued.
		if (groupId != null && cachedb != null) {
			TaskRunner.sendForResult(groupId, new CacheUpdateTask(cachedb));
		}
	}
	public static void syncGroupRecord(final Activity context, final ChatGroup ch, final GroupCacheDao cachedb ,final String targetId) {
		if (ch == null) {
			return;
		}
		// The whole group is the task parameter; the target id, DAO and context travel inside
		// SyncGroupRecordTask.
		TaskRunner.sendForResult(ch, new SyncGroupRecordTask(context, targetId, cachedb));
	}

	public static void openNewMsgForGroup(Activity context, ChatGroup groupData, final String targetId) {
		// With no targetId, the public id falls back to the first participant's id, loading
		// participants from the cache when the list is empty. That loaded list is written back
		// onto groupData, which must not be null.
		String publicId = targetId;
		if (StringUtils2.isEmpty(publicId)) {
			if (groupData.paticipant == null || groupData.paticipant.size() == 0) {
				groupData.paticipant = GroupCacheDao.loadPaticipant(groupData.groupId);
				if (groupData.paticipant != null && groupData.paticipant.size() > 0) {
					publicId = groupData.paticipant.get(0).id;
				}
			} else {
				publicId = groupData.paticipant.get(0).id;
			}
		}

		Bundle bunlde = new Bundle();
		// ShowType 3 is paired with the resolved public id, the group name and the group itself.
		bunlde.putInt("ShowType", 3);
		bunlde.putString("PublicId", publicId);
		bunlde.putString("GroupName", groupData.groupName);
		bunlde.putSerializable("CurrentGroup", groupData);
		ActivityNavigator.startActivityWithBundle(context, NewMsgActivity.class, bunlde);
	}

	public static void startActivityWithBundle(Context context, Class<?> ClassName, Bundle bundle) {
		Intent intent = new Intent(context, ClassName);
		intent.putExtras(bundle);
		// Both branches call startActivity the same way. Unlike startActivity2 and launchActivity,
		// no NEW_TASK flag is added for a non-Activity context.
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		} else {
			context.startActivity(intent);
		}

	}

	public static void openGroupByName(Activity context, String groupName, final String targetId) {
		// The built group carries only a name, so its id stays null. When targetId is empty, the
		// participant lookup in openNewMsgForGroup runs with that null id.
		ChatGroup cg = new ChatGroup();
		cg.groupName = groupName;
		openNewMsgForGroup(context, cg, targetId);
	}

	public static void switchCompany(Activity context, String networkname, String networkid) {
		Bundle mBundle = new Bundle();
		// The network name goes under the EID key and the network id under the network id key;
		// "fromWhere" 1 marks this entry point.
		mBundle.putString(SwitchCompanyActivity.EXTRA_EID_KEY, networkname);
		mBundle.putString(SwitchCompanyActivity.EXTRA_NETWORK_ID_KEY, networkid);
		mBundle.putInt("fromWhere", 1);
		startActivityWithBundle(context, SwitchCompanyActivity.class, mBundle);
		// The caller is finished 200 ms later through a Handler, after the switch screen has been
		// started. new Handler() needs a thread with a Looper, so this must run on such a thread,
		// such as the main thread.
		new Handler().postDelayed(new FinishActivityRunnable(context), 200);
	}

	public static void switchCompanyDelayed(Activity context, String networkid) {
		Bundle mBundle = new Bundle();
		// Unlike switchCompany, the network id goes under the EID key and no network id extra is
		// set.
		mBundle.putString(SwitchCompanyActivity.EXTRA_EID_KEY, networkid);
		mBundle.putInt("fromWhere", 1);
		startActivityWithBundle(context, SwitchCompanyActivity.class, mBundle);
		new Handler().postDelayed(new FinishActivityRunnable(context), 200);
	}

	public static void finishActivity(Context ctx) {
		// Null and non-Activity contexts are ignored, so callers can pass a possibly missing
		// instance.
		if (ctx != null && ctx instanceof Activity) {
			((Activity) ctx).finish();;
		}
	}

	public static void copyImageToCache(MessageItem msgItem, MessageItem finalMsg) {
		// Both messages must be present. The local original of msgItem is then cached under the
		// thumbnail URL and the large URL that finalMsg maps to, but only when the original path
		// and the large URL are both non-null.
		if (msgItem == null || finalMsg == null) {
			return;
		}
		String oldPath = msgItem.oriPath;
		String newUrl = getImageUrl(finalMsg, true);
		String thumbnailUrl = getImageUrl(finalMsg, false);
		if (oldPath != null && newUrl != null) {
			File oldFile = new File(oldPath);
			ImageLoaderUtils.loadFileIntoCache(thumbnailUrl, oldFile);
			ImageLoaderUtils.loadFileIntoCache(newUrl, oldFile);
		}
	}

	public static String getImageUrl(MessageItem item, boolean bLarge) {
		// The URL is derived from the message id, the GIF flag and either THUMB_SIZE (bLarge
		// false) or MAX_SIZE (bLarge true). A null item returns null.
		if (item == null) {
			return null;
		}
		ImageController.ImageMeta meta = new ImageController.ImageMeta();
		meta.msgId = item.msgId;
		meta.isGif = item.isGif;
		if (!bLarge) {
			meta.width = ImageController.THUMB_SIZE.x;
			meta.height = ImageController.THUMB_SIZE.y;
		} else {
			meta.width = ImageController.MAX_SIZE.x;
			meta.height = ImageController.MAX_SIZE.y;
		}
		return ImageCompressor.compressImage(meta);
	}

	public static void sendNotifyAdmin(final Context context, final String companyId) {
		// An empty company id queues nothing. The context is captured by CacheVersionCheckTask.
		if (!StringUtils2.isEmpty(companyId)) {
			TaskRunner.sendForResult(companyId, new CacheVersionCheckTask(context));
		}
	}

	/**
	 * The context parameter is not read; the task is queued with a null parameter.
	 */
	public static void syncContacts(Context context) {
		TaskRunner.sendForResult(null, new SyncDataTask());
	}

	/**
	 * As with syncContacts, the context is not read.
	 */
	public static void requestSync(Context context) {
		TaskRunner.sendForResult(null, new SyncEventTask());
	}

	public static void sendAppInfo(Context context, String appId) {
		// Only a non-empty app id is queued, and it becomes the task parameter.
		if (!StringUtils2.isEmpty(appId)) {
			TaskRunner.sendForResult(appId, new ParamUpdateTask());
		}
	}

	public static void loadDataStub(Context context, String host, DeepLinkRouter.ConfirmCallback callback, boolean proxy) {
		// nothing new came with the contact update: the login goes on
		if (callback != null) {
			callback.onConfirm();
		}
    }

	public static void loadRemoteData(final Context context,
			final String networkScopeId, final DeepLinkRouter.ConfirmCallback callback,
			final boolean editor, final boolean isParamServer) {

		// Uses TaskRunner.execute rather than sendForResult. isParamServer is not passed on to
		// AppUpdateCheckTask.
		TaskRunner.execute(
				null,
				new AppUpdateCheckTask(callback, context, networkScopeId,
						editor));
	}

	public static void openChatWithPerson(final Activity context, final Person person) {
		// The person must be non-null, since its fields are read right away. The id, the whole
		// person, the name, the opened state, the default phone and the menu all travel as extras.
		Intent intent = new Intent();
		intent.putExtra("userId", person.id);
		intent.putExtra("personDetail", person);
		intent.putExtra("title", person.name);
		intent.putExtra("hasOpened",person.hasOpened());
		intent.putExtra("defaultPhone", person.defaultPhone);
		intent.putExtra("menu",(Serializable)person.menu);
		intent.setClass(context, ChatActivity.class);
		context.startActivity(intent);
	}

	public static void quitGroup(Activity context, boolean openCompany) {
		// A company-owned team cannot be left: the dialog is shown and the quit screen never
		// opens.
		if (openCompany) {
			DialogUtils.showTitledDialog(context, "", "该团队属于企业团队，不允许退出", "", null);
			return;
		}
		Intent i = new Intent();
		i.setClass(context, QuitWorkPlaceActivity.class);
		context.startActivity(i);
	}

	public static int getContentTopOffset(Activity activity) {
		// The content view's top minus the status bar height, for example 216 - 72 = 144 px. The
		// result is meaningful only after layout, because getTop() is 0 before that.
		return activity.getWindow().findViewById(android.R.id.content).getTop() - getStatusBarHeight(activity);
	}

	public static int getStatusBarHeight(Activity activity) {
		Resources res = activity.getResources();
		// Looks up the platform's status_bar_height dimension; it returns 0 when the platform
		// defines none.
		return getDimenByName(res, "status_bar_height");
	}

	public static int getNavigationBarHeight(Context context) {
		Resources res = context.getResources();
		// Looks up navigation_bar_height in the same way, returning 0 when it is absent.
		return getDimenByName(res, "navigation_bar_height");
	}

	public static int getActionBarHeight(Activity activity) {
		// The activity must be an ActionBarActivity with a support action bar, or the cast or the
		// getHeight() call fails.
		return ((ActionBarActivity) activity).getSupportActionBar().getHeight();
	}

	public static int getDimenByName(Resources res, String name) {
		// getIdentifier returns 0 for an unknown name, so only a positive id is resolved to
		// pixels; anything else gives 0.
		int statusBar = res.getIdentifier(name, "dimen", "android");
		if (statusBar > 0) {
			return res.getDimensionPixelSize(statusBar);
		}
		return 0;
	}

	public static void syncCompanyData() {
		// Queued with a null parameter.
		TaskRunner.sendForResult(null, new ReloadDataTask());
	}

	public static void syncSettingsWithServer() {
		// Queued with a null parameter.
		TaskRunner.sendForResult(null, new ParamInitTask());
	}

	public static void openDeepLink(final Activity activity) {

		// Only queues LoginCheckTask with the activity; any navigation happens inside that task.
		TaskRunner.sendForResult(null, new LoginCheckTask(activity));

	}

	public static void refreshUserProfile(Activity activity) {

		User user = UserPrefs.getUser();
		// Without a stored user id, a failure toast is shown on the application context and no
		// request is sent.
		if (user == null || TextUtils.isEmpty(user.getId())) {
			ToastUtil.showToastResource(MelvenixApplication.getContext(), R.string.refresh_list_failed);
			return;
		}
		ProgressDialog proDialog = DialogUtils.createProgressDialog(activity,
				DeviceUtils.getResourceString(R.string.gzit_loading_dialog_content));
		// The progress dialog is shown before the request and handed to
		// DefaultNetworkTypeCallback. Nothing in this method dismisses it.
		proDialog.show();
		JsonRequest request = ApiRequests.buildShowUser(user.getId());
		NetworkHub.getInstance().getPrimaryEngine().execute(request, activity, new DefaultNetworkTypeCallback(proDialog, activity));
	}

	/**
	 * 未绑定手机号用户退出团队时进行绑定提示
	 */
	public static void confirmQuitGroup(Activity activity) {
		// An unbound phone stops the flow at the bind dialog. Next, an admin-maintained team stops
		// it at the maintenance dialog. Only after both checks pass is the profile refreshed and
		// "settings_quitband_open" reported.
		String phoneNum = UserPrefs.getBindPhone();
		if (StringUtils2.isEmpty(phoneNum)) {
			DialogUtils.showTitledDialog(activity, "",
					"绑定手机号后才能退出团队！", "", new MobileBindClickListener(
							activity));
			return;
		}
		if (!checkAdminMaintained(activity))
		{
			refreshUserProfile(activity);
			EventReporter.reportEvent(activity, "settings_quitband_open");
		}
	}

	public static void sendRecentContactsBroadcast(Context context) {
		// Sends the fixed action with no extras, so receivers learn only that the event happened.
		Intent intent = new Intent("com.dornemex.xt.recent_contacts");
		context.sendBroadcast(intent);
	}

	/**
	 * 批量选择同事
	 *
	 * @param activity
	 * @param selectEnterpriseFriend 企业好友用
	 */
	public static void openContactSelect(Activity activity, boolean selectEnterpriseFriend) {
		// The same extras as openContactSelectWithVoice, without "createVoice".
		Intent i = new Intent();
		i.setClass(activity, PersonContactsSelectActivity.class);
		i.putExtra("intent_extra_extfriend", selectEnterpriseFriend);
		i.putExtra("intent_extra_from_chatting", true);
		i.putExtra("grouplist", "create");
		activity.startActivity(i);
	}

    
    public static void openFindCompany(Activity activity, String from) {
    	
    	// Only "MYCOMPANY" and "SETCOMPANY" report a search type; any other value, null included,
    	// skips reporting. The origin is still passed to the screen in every case.
    	if ("MYCOMPANY".equals(from)) {
    		EventReporter.reportCompanySearchType(activity, "\u6211\u7684\u5de5\u4f5c\u570f\u53f3\u4e0a\u89d2");
		}else if("SETCOMPANY".equals(from)){
			EventReporter.reportCompanySearchType(activity, "");
		}
    	
        Bundle mBundle = new Bundle();
        mBundle.putString("BUNDLE_COMPANY_DETAILS_FROMWHERE", from);
        ActivityNavigator
                .startActivityWithBundle(activity, FindCompanyActivity.class, mBundle);
    }
    
    public static void openFindCompanySearch(Activity activity, String from) {
    	// The search event is reported before the screen starts, whatever the origin.
    	EventReporter.reportEvent(activity, "invite_company_search_search");
    	Bundle mBundle = new Bundle();
        mBundle.putString("BUNDLE_COMPANY_DETAILS_FROMWHERE", from);
        ActivityNavigator
                .startActivityWithBundle(activity, FindCompanySearchActivity.class, mBundle);
    }

    public static void openStartPage(Context context, Uri uri){
    	Intent intent = new Intent(context, StartActivity.class);
    	intent.setData(uri);
    	// The start page is opened and the caller then finished if it is an Activity. No NEW_TASK
    	// flag is added here for a plain Context.
    	context.startActivity(intent);
    	ActivityNavigator.finishActivity(context);
    }
    
    public static void openCreateEnterprise(Activity activity, String orgName) {
        Bundle bunlde = new Bundle();
        String phone = UserPrefs.getBindPhone();
        // An empty bound phone falls back to the login account. The stored password travels in the
        // bundle, and the org name is added only when non-empty.
        if (StringUtils2.isEmpty(phone)) {
            String loginAccout = UserPrefs.getLoginAccount();
            phone = loginAccout;
        }
        String password = UserPrefs.getPassword();
        bunlde.putString("mPhone", phone);
        bunlde.putString("password", password);
        bunlde.putString("is_first_create", "first");
        if(!TextUtils.isEmpty(orgName)){
        	bunlde.putString("BUNDLE_CREATE_COMPANY_NAME", orgName);
        }
        ActivityNavigator.startActivityWithBundle(activity, CreateEnterpriseActivity.class, bunlde);
    }

    public static void openCreateEnterpriseDefault(Activity activity) {
        // Calls with a null org name, so no company name extra is added.
        openCreateEnterprise(activity, null);
    }

	public static void startActivity2(Context context, Class<?> ClassName){
		// Like launchActivity without finishing the caller: an Activity starts the target
		// directly, and any other Context adds NEW_TASK.
		Intent intent = new Intent(context, ClassName);
		if (context instanceof Activity) {
			((Activity) context).startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
    }

    public static void openMarketDetails(Context context, String appId)
    {
        // An empty or null app id returns before any Intent is built.
        if (TextUtils.isEmpty(appId))
        {
            return;
        }

        try
        {
            // Opens the store details page for the app id. Any exception, such as no app handling
            // the market scheme, is caught so the caller continues.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appId));
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            if ("".equals(appId))
            {
                ToastUtils2.showToast(context, "");
            }
        }
    }

    public static boolean checkAdminMaintained(Activity activity){
        // Shows the maintenance dialog itself and returns true, so callers such as inviteColleague
        // and confirmQuitGroup just stop when it does.
        if (isAdminMaintained())
        {
            DialogUtils.showTitledDialog(activity, null,
                    "该团队由管理员设置为后台维护，不支持移动端修改操作", "", null);
            return true;
        }
        return false;
    }

    public static boolean isAdminMaintained(){
        // A display-name config value of exactly "1" counts as admin-maintained; null, empty or
        // any other value does not.
        String display_name = AppConfig.getInstance().getDisplayName();
        return "1".equals(display_name);
    }

	public static void openProfileSettings(Context context, String from) {
		// The screen is started before the event is logged with the caller-supplied origin label.
		startActivity2(context, SetProfileActivity.class);
		EventReporter.reportEventLabel(context, "settings_personal_open", from);
	}

	/**
	 * 首次进入时打开功能引导页
	 */
	public static boolean openFunctionWizardIfNeeded(Activity activity) {
		// The shown flag is stored before the wizard starts, so it appears at most once even if
		// the start fails. The result is true only when the wizard was launched.
		WizardPrefs wizardPrefs = new WizardPrefs();
		if (!wizardPrefs.isWizardShown()) {
			wizardPrefs.setWizardShown();
			Bundle bundle = new Bundle();
			bundle.putBoolean("Hide_Operator_Btn", true);
			startActivityWithBundle(activity, FunctionWizardActivity.class, bundle);
			return true;
		}
		return false;
	}

	/**
	 * Runs a document query (list, search or favourite, as the query's path says) and parses the
	 * returned files and folders. Network and parse failures are reported on the response.
	 */
	public static DirOrFilesResponse queryDocuments(Context context, DocumentQuery query) {
		// A null response means HttpConnector had no instance and is reported as a fatal error. A
		// response without JSON carries its error message and code over.
		DirOrFilesResponse result = new DirOrFilesResponse();
		HttpJsonResponse response = postJson(context, new DocumentQueryRequest(query));
		if (response == null) {
			result.setFatalError("\u7f51\u7edc\u8c03\u7528\u5931\u8d25");
			return result;
		}
		if (response.getJson() == null) {
			result.setError(response.getError());
			result.setErrorCode(response.getErrorCode());
			return result;
		}
		// The JSON is reserialized to UTF-8 bytes for handleResponse. A parse exception records
		// its message as the error, and success comes from the HTTP response.
		try {
			result.handleResponse(response.getJson().toString().getBytes("UTF-8"));
			result.setSuccess(response.isSuccess());
		} catch (Exception e) {
			result.setError(e.getMessage());
		}
		return result;
	}

	public static DirOrFilesResponse favoriteDocument(Activity activity, DocumentQuery query) {
		// Same request and parsing as queryDocuments; the query itself determines the operation.
		return queryDocuments(activity, query);
	}

	public static HttpJsonResponse postJson(Context context, HttpJsonRequest request) {
		HttpJsonResponse response = new HttpJsonResponse();
		byte[] body;
		try {
			String url = request.getUrl();
			// Posts the request body as UTF-8 JSON with the shared openToken header added.
			ch.boye.httpclientandroidlib.client.methods.HttpPost post = new ch.boye.httpclientandroidlib.client.methods.HttpPost(url);
			post.setHeader("Content-Type", "application/json");
			post.addHeader("openToken", com.dornemex.eas.eclite.support.net.HttpRemoter.openToken);
			post.setEntity(new ch.boye.httpclientandroidlib.entity.StringEntity(request.getBody(), "UTF-8"));
			// A missing HttpConnector returns null rather than an error response, and
			// queryDocuments checks for that case.
			if (HttpConnector.getInstance() == null) {
				return null;
			}
			ch.boye.httpclientandroidlib.HttpResponse httpResponse = HttpConnector.getInstance().getClient().execute(post);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// A status other than 200 aborts the request and returns its code with a server-error
			// message. For example, a 404 gives errorCode 404, and the body is never decoded.
			if (statusCode != HttpStatus.SC_OK) {
				post.abort();
				response.setError(ToastUtils2.getString(R.string.request_server_error));
				Logger.e("HttpRemoter", "" + statusCode);
				response.setErrorCode(statusCode);
				return response;
			}
			body = ch.boye.httpclientandroidlib.util.EntityUtils.toByteArray(httpResponse.getEntity());
		} catch (Exception e) {
			response.setError("\u7f51\u7edc\u8c03\u7528\u5931\u8d25:" + e.getMessage());
			return response;
		}
		// The name is always "HttpJsonResponse", because the response object is created in this
		// method.
		String simpleName = response.getClass().getSimpleName();
		if (body != null) {
			try {
				// A decode failure sets an empty error string and returns the partly filled
				// response.
				response.decode(body);
			} catch (Exception e) {
				response.setError("");
				Logger.i("HttpRemoter", simpleName + "" + e);
				return response;
			}
		}
		Logger.i("HttpRemoter", simpleName + "\u6d88\u606f\u5df2\u89e3\u6790\u6210\u529f\uff01");
		return response;
	}

	public static String getEncryptedImagePath(Context context, MessageItem item, File file) {
		// Both the message and the file must be present. The target path is derived from the
		// message id and MAX_SIZE, and an existing target is reused by getEncryptPath.
		if (item != null && file != null) {
			String targetPath = ImageCrypto.buildEncryptFilePath(item.msgId, ImageController.MAX_SIZE.x,
					ImageController.MAX_SIZE.y);
			return getEncryptPath(file.getAbsolutePath(), targetPath);
		}
		return null;
	}

	public static void openNewMsgWithShowType(Activity activity, int showType) {
		Bundle bundle = new Bundle();
		// Only "ShowType" is sent, so NewMsgActivity gets no group or public id.
		bundle.putInt("ShowType", showType);
		startActivityWithBundle(activity, NewMsgActivity.class, bundle);
	}

	public static void openHomeFromUri(Activity activity, Uri uri) {
		// With a URI, the home screen receives it as data; without one, MainLauncher decides what
		// to launch. The caller is finished either way.
		if (uri != null) {
			Intent intent = new Intent(activity, HomeMainFragmentActivity.class);
			intent.setData(uri);
			activity.startActivity(intent);
		} else {
			MainLauncher.getInstance().launch(activity);
		}
		activity.finish();
	}

	public static void openVoiceChat(Activity activity, ChatGroup group) {
		// A null group opens nothing. "joinVoice" is set, and the public id is "" whenever the
		// group has an id.
		if (group != null) {
			Intent intent = new Intent();
			intent.setClass(activity, ChatActivity.class);
			intent.putExtra("groupId", group.groupId);
			intent.putExtra("joinVoice", true);
			if (group.groupId != null) {
				intent.putExtra("publicId", "");
				intent.putExtra("header", group);
				intent.putExtra("title", group.groupName);
			}
			activity.startActivity(intent);
		}
	}

	public static void openUserProfile(Context context, User user) {
		// The user must be non-null. The id is stored under both WeiboConstants.KEY_USER_ID and
		// "userId", and the same two events are reported as in openUserInfo.
		Bundle bundle = new Bundle();
		bundle.putSerializable(WeiboConstants.KEY_USER_ID, user.id);
		bundle.putSerializable("userId", user.id);
		bundle.putSerializable("userName", user.getScreenName());
		bundle.putSerializable("profileImageURL", user.profileImageUrl);
		startActivityWithBundle(context, XTUserInfoFragmentActivity.class, bundle);
		EventReporter.reportEvent(context, "contact_personinfo");
		EventReporter.reportEvent(context, "contact_total");
	}

	public static void toCreateTask(Context context, MessageItem message, String content, ChatGroup group) {
		if (message != null) {
			Bundle bundle = new Bundle();
			// Explicit content wins over the message text. The owner is the message nickname, or
			// else the cached name of the sender; if neither exists, "task_owner" is left out.
			bundle.putSerializable("forwardContent", content != null ? content : message.content);
			if (!StrUtils.isBlankString(message.nickname)) {
				bundle.putSerializable("task_owner", message.nickname);
			} else {
				Person personDetail = Cache.getPersonDetail(message.fromUserId);
				if (personDetail != null) {
					bundle.putSerializable("task_owner", personDetail.name);
				}
			}
			startActivityWithBundle(context, CreateTaskFragment.class, bundle);
		}
	}

	public static void createTaskFromStatus(Context context, Status status) {
		// A null status opens nothing. The status text becomes the forwarded content, and the
		// author's screen name becomes the owner only when a user is attached.
		if (status != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("forwardContent", status.text);
			if (status.user != null) {
				bundle.putSerializable("task_owner", status.user.screenName);
			}
			startActivityWithBundle(context, CreateTaskFragment.class, bundle);
		}
	}

	public static void forwardMessageToContacts(Context context, MessageItem message, ChatGroup curGroup) {
		if (message != null) {
			Intent intent = new Intent(context, PersonContactsSelectActivity.class);
			intent.putExtra("grouplist", "create");
			SendMessageItem sendItem;
			// Type 6 (news) is rebuilt with the group name, or "" without a group. Everything else
			// goes through fromRecMsgForShare.
			if (message.msgType == 6) {
				sendItem = SendMessageItem.fromNewsForShare(curGroup != null ? curGroup.groupName : "", message, curGroup);
			} else {
				sendItem = SendMessageItem.fromRecMsgForShare(message);
				// An image forward needs the cached original. Otherwise a toast is shown and
				// nothing opens; when it exists, ForwardImageTask runs in the background behind a
				// progress dialog, and this method returns without opening the picker.
				if (sendItem.msgType == 4) {
					String oriUrl = SendMessageItem.getMsgImageUrl(message);
					if (!ImageLoaderUtils.isCached(oriUrl)) {
						ToastUtil.showToast(context, "\u672a\u4e0b\u8f7d\u7684\u8d44\u6e90\u4e0d\u53ef\u8f6c\u53d1");
						return;
					}
					sendItem.oriPath = oriUrl;
					ProgressDialogHelper.getInstance().show(context, "");
					TaskRunner.sendForResult(sendItem, new ForwardImageTask(context, message));
					return;
				}
			}
			// Whether external friends can be picked depends on the resulting message type.
			intent.putExtra("intent_extra_extfriend", SendMessageItem.isCanRelayToExt(sendItem.msgType));
			intent.putExtra("ShareMsg", sendItem);
			intent.putExtra("ActionType", 1);
			context.startActivity(intent);
		}
	}

	public static void openStatusAttachment(Context context, Status status, int index) {
		// Nothing opens unless the status has at least one attachment and allows operations. Index
		// 3 opens the full attachment list; any other index opens that single attachment and must
		// be below the list size.
		if (status != null && status.attachment != null && status.attachment.size() != 0 && status.isCanOperator()) {
			if (index == 3) {
				Intent intent = new Intent();
				if (status.attachment != null && status.attachment.size() > 0) {
					intent.putExtra("timeline_id", status.id);
					intent.putParcelableArrayListExtra("attachment", status.attachment);
				}
				intent.putExtra("comefrom", "");
				intent.setClass(context, TimelineMoreAttachmentsActivity.class);
				context.startActivity(intent);
			} else {
				// The context is cast to Activity here, so a plain Context fails on this path.
				openAttachment((Activity) context, status.attachment.get(index), status.id);
			}
		}
	}

	public static void writeStreamToFile(File file, InputStream in) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Copies in 4096-byte chunks until read returns -1. The input stream is left open, and
			// the caller closes it.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Close errors are swallowed, including the case where out is still null because
			// opening the file failed.
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 按给定宽高缩放图片并保存为PNG；GIF图片原样复制
	 */
	public static boolean saveScaledImage(Context context, Uri uri, File file, int maxWidth, int maxHeight,
			int quality, boolean checkGifOnly) {
		// A GIF is copied byte for byte, or only detected when checkGifOnly is set, and true is
		// returned. With checkGifOnly, any non-GIF returns false without decoding.
		if (uri == null) {
			return false;
		}
		try {
			if (isGifUri(context, uri.toString())) {
				if (!checkGifOnly) {
					InputStream in = context.getContentResolver().openInputStream(uri);
					writeStreamToFile(file, in);
					in.close();
				}
				return true;
			}
			if (checkGifOnly) {
				return false;
			}
			// The first pass reads only the dimensions. The sample size is the larger of the
			// integer ratios height/maxHeight and width/maxWidth; for example, 4000x3000 into
			// 1280x960 gives max(3, 3) = 3.
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			boundsOptions.inPurgeable = true;
			boundsOptions.inInputShareable = true;
			InputStream boundsStream = context.getContentResolver().openInputStream(uri);
			Bitmap boundsBitmap = BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
			boundsStream.close();
			int outWidth = boundsOptions.outWidth;
			int outHeight = boundsOptions.outHeight;
			int widthRatio = outWidth / maxWidth;
			int sampleSize = outHeight / maxHeight;
			if (sampleSize <= widthRatio) {
				sampleSize = widthRatio;
			}
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// Only a ratio above 1 is applied. BitmapFactory rounds inSampleSize down to a power
			// of two, so 3 decodes at half size, 2000x1500.
			if (sampleSize > 1) {
				decodeOptions.inSampleSize = sampleSize;
			}
			decodeOptions.inJustDecodeBounds = false;
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
			if (boundsBitmap != null && !boundsBitmap.isRecycled()) {
				boundsBitmap.recycle();
			}
			InputStream decodeStream = context.getContentResolver().openInputStream(uri);
			Bitmap decoded = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
			decodeStream.close();
			int width = decoded.getWidth();
			int height = decoded.getHeight();
			// Continuing that example, 1280/2000 and 960/1500 are both 0.64. When both factors are
			// at least 1, the bitmap is kept as is, so images are never enlarged.
			float scaleX = maxWidth * 1.0F / width;
			float scaleY = maxHeight * 1.0F / height;
			Bitmap scaled;
			if (!(scaleX < 1.0F) && !(scaleY < 1.0F)) {
				scaled = decoded;
			} else {
				Matrix matrix = new Matrix();
				// The smaller factor is applied to both axes, which keeps the aspect ratio; 0.64
				// turns 2000x1500 into 1280x960.
				if (scaleX < scaleY) {
					scaleY = scaleX;
				}
				matrix.postScale(scaleY, scaleY);
				scaled = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, false);
			}
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument does not change the output.
			boolean saved = scaled.compress(Bitmap.CompressFormat.PNG, quality, out);
			if (saved) {
				out.flush();
				out.close();
			}
			// When no scaling happened, scaled is the same bitmap as decoded, and the second check
			// sees it already recycled.
			if (!decoded.isRecycled()) {
				decoded.recycle();
			}
			if (!scaled.isRecycled()) {
				scaled.recycle();
			}
			return saved;
		} catch (Exception e) {
			try {
				Logger.logErrorWithThrowable("GET_IMAGE", e.getMessage(), e);
			} catch (Exception e2) {
				Logger.logErrorWithThrowable("GET_IMAGE", e2.getMessage(), e2);
			}
		}
		return false;
	}

	public static String getEncryptPath(String srcPath, String targetPath) {
		if (srcPath == null || targetPath == null) {
			return null;
		}
		// An existing target file is returned without re-encrypting, so a stale target is reused.
		// A failed encryption returns null, and both streams are closed quietly.
		if (!new File(targetPath).exists()) {
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				in = new FileInputStream(srcPath);
				out = new FileOutputStream(targetPath);
				ImageCrypto.encrypt(in, out);
				return targetPath;
			} catch (Exception e) {
				Logger.logErrorWithThrowable("getEncryptPath", e.getMessage(), e);
				return null;
			} finally {
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(out);
			}
		}
		return targetPath;
	}

	public static String getPathFromUri(Activity activity, Uri uri) {
		String path = null;
		if (uri != null) {
			// For content URIs, the path is column 1 of the first row of a managed query, which
			// depends on the provider's column order. Other schemes use the URI path.
			if ("content".equals(uri.getScheme())) {
				Cursor cursor = activity.managedQuery(uri, null, null, null, null);
				cursor.moveToFirst();
				path = cursor.getString(1);
			} else {
				path = uri.getPath();
			}
		}
		return path;
	}

	public static String getFileNameFromUri(Activity activity, Uri uri) {
		String name = null;
		if (uri != null) {
			// Same lookup as getPathFromUri, but the name comes from column 3. Other schemes use
			// the last path segment.
			if ("content".equals(uri.getScheme())) {
				Cursor cursor = activity.managedQuery(uri, null, null, null, null);
				cursor.moveToFirst();
				name = cursor.getString(3);
			} else {
				name = uri.getLastPathSegment();
			}
		}
		return name;
	}

	public static void sendTextAsync(Context context, String target, String extra, String text) {
		if (text != null) {
			String trimmed = text.trim();
			// Null text sends nothing. Whitespace-only text is sent as the empty trimmed string,
			// and any other text has its whitespace collapsed first.
			TaskRunner.sendForResult(!TextUtils.isEmpty(trimmed) ? StrUtils.collapseWhitespace(text) : trimmed,
					new TextSendTask(extra, context, target));
		}
	}

	public static void shareText(Context context, String subject, String chooserTitle, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// NEW_TASK lets a non-Activity context launch the chooser.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}

	public static void runTaskWithParam(Context context, String key, String value) {
		// Both the key and the value must be non-empty. The key is the task parameter, and the
		// value travels inside ParamRefreshTask.
		if (!StringUtils2.isEmpty(key) && !StringUtils2.isEmpty(value)) {
			TaskRunner.sendForResult(key, new ParamRefreshTask(context, value));
		}
	}

	public static String findGroupId(Context context, String key, String extra) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		// A non-empty extra selects DAO type 3, otherwise type 0. An empty key returns null
		// without touching the DAO.
		int type = !TextUtils.isEmpty(extra) ? 3 : 0;
		return new GroupCacheDao(context, type, extra).getSingleGroupId(key);
	}

	public static void openChatWithMsg(Context context, String groupId, String msgId) {
		// The message id is passed so the chat can locate that message.
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("msgId", msgId);
		context.startActivity(intent);
	}

	public static void shareContent(Activity activity, String content) {
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		WpsShareHelper.launchDeepLink(activity, bundle, WpsShareHelper.ShareTarget.SHARE);
	}

	public static void openGroupChat(Activity activity, String groupId) {
		// With a non-null id, ActivityCacheTask is queued before the chat starts, so both the task
		// and the screen get the same id.
		if (groupId != null) {
			TaskRunner.sendForResult(groupId, new ActivityCacheTask(activity));
			Intent intent = new Intent();
			intent.setClass(activity, ChatActivity.class);
			intent.putExtra("groupId", groupId);
			activity.startActivity(intent);
		}
	}

	public static void openChatWithUser(Activity activity, String userId) {
		Intent intent = new Intent();
		intent.setClass(activity, ChatActivity.class);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
	}

	public static void openDiscussTask(Activity activity, String taskId) {
		Intent intent = new Intent(activity, DiscussTaskFragment.class);
		intent.putExtra("task_id", taskId);
		activity.startActivity(intent);
	}

	public static void requestWithProgress(Activity activity, String param) {
		// The dialog cannot be dismissed by an outside touch and is handed to TaskDetailCallback.
		// The request uses the secondary network engine.
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		JsonRequest request = TaskRequests.showTask(param);
		NetworkHub.getInstance().getSecondaryEngine().execute(request, activity, new TaskDetailCallback(dialog, activity));
	}

	public static void updateGroupAsync(ChatGroup group) {
		// A null group queues nothing.
		if (group != null) {
			TaskRunner.sendForResult(group, new LoadParticipantsTask());
		}
	}

	/**
	 * 未绑定手机号时提示先绑定手机号
	 */
	public static boolean showEmptyGroupHint(Activity activity) {
		String bindPhone = UserPrefs.getBindPhone();
		String loginAccount = UserPrefs.getLoginAccount();
		// The hint appears only when no phone is bound and the login account passes
		// isValidAccount. The result tells the caller whether the dialog was shown.
		if (StringUtils2.isEmpty(bindPhone) && StringUtils2.isValidAccount(loginAccount)) {
			DialogUtils.showTitledDialogOptions(activity, "",
					"\u6682\u65e0\u56e2\u961f\uff0c\u4e3a\u4e86\u66f4\u597d\u7684\u4f53\u9a8c\u4e91\u4e4b\u5bb6\uff0c\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7\u3002",
					"", new MobileBindTapListener(activity), false, false);
			return true;
		}
		return false;
	}

	public static void openLoginWithError(Context context, String errorMsg) {
		Bundle bundle = new Bundle();
		bundle.putString("ErrorMsg", errorMsg);
		// The stored login is cleared before the login screen starts, and launchActivity finishes
		// an Activity caller.
		SessionManager.clearLogin(context);
		launchActivity(context, LoginActivity.class, bundle);
	}

	public static void openLoginWithIntent(Activity activity) {
		// The caller's own extras are forwarded to the login screen; a missing intent forwards
		// none.
		Bundle bundle = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
		launchActivity(activity, LoginActivity.class, bundle);
	}

	public static boolean isGifUri(Context context, String uriString) {
		if (uriString == null) {
			return false;
		}
		if (uriString.startsWith("content://")) {
			Uri uri = Uri.parse(uriString);
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String path = cursor.getString(cursor.getColumnIndex("_data"));
				cursor.close();
				if (path.toLowerCase().endsWith(".gif")) {
					return true;
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} else if (uriString.startsWith("file://") && uriString.toLowerCase().endsWith(".gif")) {
			return true;
		}
		return false;
	}

	public static boolean openUrlExternally(Context context, String url) {
		boolean opened = false;
		if (url != null) {
			// Returns true only when startActivity did not throw. Failures such as no handler for
			// the URL are swallowed and return false.
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
				opened = true;
			} catch (Exception e) {
			}
		}
		return opened;
	}
}
