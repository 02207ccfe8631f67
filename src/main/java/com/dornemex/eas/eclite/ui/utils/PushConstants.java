/*
 * Shared string constants for action names and stored-value keys, plus a few mutable static fields
 * holding process-wide counters, cached login values and a page size. Fields named ...Action hold
 * dotted action-style names and ...Key fields hold short key names. Matching on such strings is by
 * exact text, so each value must stay exactly as written.
 */
package com.dornemex.eas.eclite.ui.utils;

import java.util.HashSet;
import java.util.Set;

public class PushConstants {

	/**
	 * Any sender and receiver that use this action must use exactly the same string, spelling
	 * included.
	 */
	public static final String loadMessageSucAction = "com.dornemex.xt.load_message_suc";

	public static final String tabGroupListRefAction = "com.dornemex.xt.tab_group_list_ref";

	public static final String netStateAction = "com.dornemex.xt.net_state";

	/**
	 * 清空群组列表action
	 */
	public static final String groupListCleanAction = "com.dornemex.xt.group_list_clrean";

	/**
	 * 退出成功action
	 */
	public static final String quitSucceedAction = "com.dornemex.weibo.quit_succeed";

	/**
	 * 登录成功的eid
	 */
	public static final String loginEidDataKey = "login_eid_data";

	/**
	 * 登录成功的用户名
	 */
	public static final String loginUserNameKey = "login_user_name";

	/**
	 * 登录成功的eid_da
	 */
	public static final String loginEidDaKey = "login_eid_da";

	/**
	 * 登录成功的eid_3gno
	 */
	public static final String loginEid3gnoKey = "login_eid_3gno";

	/** 判断首次安装第三方轻应用的Key */
	public static final String installedAppFirstLocalKey = "installed_app_first_local";

	/** 登录成功的mode */
	public static final String loginModeKey = "login_mode";

	/** 登录状态下的personid列表 */
	public static final String loginPersonIdListKey = "Login_Personid_list";

	/** 当前登录的用户eid */
	public static final String switchCompanyCurrentKey = "switch_company_current";

	/** 用户登录成功的账号列表 */
	public static final String switchCompanyListKey = "switch_company_list";

	/** 用户登录成功的账号列表（未限制个数） */
	public static final String switchCompanyListUncountKey = "switch_company_list_uncount";

	/** 应用分享消息key名 */
	public static final String lightAppShareKey = "light_app_share";

	/** 取消应用分享消息key名 */
	public static final String lightAppShareCancelKey = "light_app_share_cancel";

	/** 应用分享到会话key名 */
	public static final String lightAppShareChatKey = "light_app_share_chat";

	/** 判断轻应用是否可添加的Key */
	public static final String appCanAddedKey = "app_can_added_key";
	
	public static final String isSettedLocationsAndTimeKey = "is_setted_locations_and_time_key";


	/**
	 * Action names carry different dotted prefixes, so code matching on them must use these
	 * constants rather than retyped text.
	 */
	public static final String loginSucceedAction = "com.dornemex.xt.login_succeed";

	public static final String bindSucceedAction = "com.dornemex.xt.bind_succeed";

	public static final String tabCountFlagAction = "com.dornemex.xt.tab_count_falg";

	/**
	 * 最近会话更新
	 */
	public static final String recentContactsAction = "com.dornemex.xt.recent_contacts";

	/**
	 * 本地应用刷新
	 */
	public static final String localAppAction = "com.dornemex.xt.local_app";

	/**
	 * home finish
	 */
	public static final String homeFinishAction = "com.dornemex.xt.home_finish";

	/**
	 * 快速登录失败
	 */
	public static final String quickLoginFailedAction = "com.dornemex.xt.quick_login_failed";

	/**
	 * 聊天页面关闭
	 */
	public static final String chatActivityCloseAction = "com.dornemex.xt.chatactivity_close";

	/**
	 * Key under which the device token is stored or passed.
	 */
	public static final String deviceTokenKey = "deviceToken";

	/**
	 * 推送类型
	 */
	public static final String pushTypeKey = "melvenix_push_type";

	/**
	 * This action uses a different prefix from the other actions here.
	 */
	public static final String pushActionName = "com.melvenix.android.ui.push.action";

	public static final String teamPushInfoKey = "team_push_info";

	/**
	 * 网络连接成功action
	 */
	public static final String networkConnectSuccessAction = "com.dornemex.network.connect.success";

	public static final String versionCodeKey = "Melvenix_Version_Code";

	/**
	 * 轻应用ID
	 */
	public static final String groupManageAppIdKey = "groupManageAppID";
	public static final String mySignAppIdKey = "mySignAppID";
	public static final String assistantPubAccIdKey = "assistantPubAccID";
	public static final String noviceModeKey = "noviceMode";
	public static final String mySignEnableKey = "mySignEnable";
	public static final String appConfigFisterUploadKey = "app_config_fister_upload";
	
	public static final String appUpdateNotifyKey = "dfine_app_update_notify";
	public static final String wpsEnableKey = "wpsEnable";
	
	//待办action
	public static final String todomsgStatusChangedAction = "dfine_todomsg_status_changed";
	public static final String extcontactApplyNoChangeAction = "dfine_extcontact_apply_no_change";

	/**
	 * Process-wide set that starts empty on each launch; no code in this class adds to it.
	 */
	public static Set<String> registeredNames = new HashSet<String>();

	/**
	 * Counters start at zero and nothing in this class changes them.
	 */
	public static int loginRetryCount = 0;

	public static int bindRetryCount = 0;

	/**
	 * The cached login values default to empty strings rather than null.
	 */
	public static String cachedEid = "";

	public static String cachedUserName = "";

	/**
	 * Defaults to enabled.
	 */
	public static boolean enabledFlag = true;

	/**
	 * Default page size of 50 items.
	 */
	public static int pageSize = 50;

}
