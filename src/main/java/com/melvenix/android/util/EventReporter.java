/*
 * Sends usage analytics through MobclickAgent: the string constants are event ids, and the helpers
 * turn a source, label or flags into an attribute map before handing it on. The event helpers end
 * in reportEvent, reportEventLabel or reportEventWithMap, so a change to how events reach the SDK
 * belongs in those three. A few helpers send two events, pairing a feature event with the shared
 * KPI_CONTACT event. resumeAnalytics and pauseAnalytics forward lifecycle calls to the SDK's
 * session tracking. buildDeviceInfoJson and sendRequest sit beside the analytics path: one builds
 * a device identity JSON, the other builds a request with AttendanceRequests.submitFeedback and
 * queues it on NetworkHub's primary engine.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class EventReporter {

	/**
	 * The string values, not the Java names, are the ids sent to the analytics SDK, so renaming a
	 * constant leaves reported data unchanged but editing its text reports under a new id.
	 * reportRegisterType sends this id with the caller's entry point under the key "source".
	 */
	public static final String INVITE_REGISTER_TYPE = "invite_register_type";// 注册入口
	public static final String INVITE_REGISTER_CLICK = "invite_register_click";// 主动注册

	/**
	 * reportRegisterSureType sends this id with the caller's text under the key "source".
	 */
	public static final String INVITE_REGISTER_SURE_TYPE = "invite_register_sure_type";// 点击注册的方式
	/**
	 * No method in this class uses this id or the three after it; as plain ids they fit
	 * reportEvent or one of its aliases.
	 */
	public static final String INVITE_VCODE_TYPE = "invite_vcode_type";// 验证码入口
	public static final String INVITE_VCODE_NEXT = "invite_vcode_next";// 下一步
	public static final String INVITE_VCODE_RESEND = "invite_vcode_resend";// 重发
	public static final String INVITE_VCODE_UPCHECK = "invite_vcode_upcheck";// 验证码检查

	/**
	 * reportVcodeUpcheckType sends this id with the caller's text under "source"; it is the only
	 * verification-code id here with a helper.
	 */
	public static final String INVITE_VCODE_UPCHECK_TYPE = "invite_vcode_upcheck_type";// 验证码检查的入口
	/**
	 * reportCompanySearchType attaches "source" to this id; the two ids after it have no helper
	 * here.
	 */
	public static final String INVITE_COMPANY_SEARCH_TYPE = "invite_company_search_type";// 搜索入口
	public static final String INVITE_COMPANY_SEARCH_MATCH = "invite_company_search_match";// 关联成功
	public static final String INVITE_COMPANY_SEARCH_SEARCH = "invite_company_search_search";// 仍要搜索

	/**
	 * Each id in this group has its own helper, reportCompanyDetailsType,
	 * reportCompanyDetailsJoin, reportCompanyDetailsRemind and reportCompanyDetailsCancel, and
	 * each sends the caller's text under "source".
	 */
	public static final String INVITE_COMPANY_DETAILS_TYPE = "invite_company_details_type";// 加入入口
	public static final String INVITE_COMPANY_DETAILS_JOIN = "invite_company_details_join";// 我要加入
	public static final String INVITE_COMPANY_DETAILS_REMIND = "invite_company_details_remind";// 提醒管理员
	public static final String INVITE_COMPANY_DETAILS_CANCEL = "invite_company_details_cancel";// 取消申请

	/**
	 * reportCompanyCreateType attaches "source" to this id; the id after it has no helper here.
	 */
	public static final String INVITE_COMPANY_CREATE_TYPE = "invite_company_create_type";// 新建入口
	public static final String INVITE_COMPANY_CREATE_CLICK = "invite_company_create_click";// 新建企业账号

	/**
	 * reportMyCompanyType and reportMyCompanyQuitType send this id and the next with the caller's
	 * text under "source"; the title-add id below has no helper.
	 */
	public static final String INVITE_MYCOMPANY_TYPE = "invite_mycompany_type";// 我创建的联系人入口
	public static final String INVITE_MYCOMPANY_QUIT_TYPE = "invite_mycompany_quit_type";// 我创建的右上角以及退出

	public static final String INVITE_MYCOMPANY_TITLE_ADD = "invite_mycompany_title_add";// 头像旁的 加号入口

	//广告位
	public static final String AD_TYPE = "ad_type";
	
	/**
	 * KPI_CONTACT is the single event id shared by all contact-feature entries; reportKpiSource
	 * tells them apart only by the value stored under the KPI_CONTACT_SOURCE key.
	 */
	public static final String KPI_CONTACT = "kpi_contact";// 用于记录功能各入口使用用户
	public static final String KPI_CONTACT_SOURCE = "kpi_contact_source";// 标明入口
	/**
	 * Unlike the ids around them, these hold display text; reportOrgOpen passes LABEL_ORG and
	 * reportSearchType passes LABEL_SEARCH to reportKpiSource as the KPI_CONTACT_SOURCE value.
	 */
	public static final String LABEL_START_SESSION_SELECT = "发起会话选人";
	public static final String LABEL_SESSION_ADD_PERSON = "会话加人";
	public static final String LABEL_START_SESSION = "发起会话";
	public static final String LABEL_START_EXT_SESSION = "发起外部会话";
	public static final String LABEL_USER_DETAIL = "用户详情";
	public static final String LABEL_PHONE = "电话";
	public static final String LABEL_ORG = "组织架构";
	public static final String LABEL_SEARCH = "搜索";
	public static final String LABEL_CONTACTS = "通讯录";

	/**
	 * The bottom bar ids and the message and menu ids below have no helper in this class; they are
	 * plain ids with no attributes.
	 */
	public static final String BOTTOMBAR_MSG = "bottombar_msg";// 消息
	public static final String BOTTOMBAR_CONTACT = "bottombar_contact";// 通讯录
	public static final String BOTTOMBAR_DISCOVER = "bottombar_discover";// 圈子
	public static final String BOTTOMBAR_APP = "bottombar_app";// 应用
	public static final String BOTTOMBAR_ME = "bottombar_me";// 我

	public static final String MSG_DISPLAY = "msg_display";// 消息展示列表
	public static final String MSG_SEND = "msg_send";// 消息发送
	public static final String MSG_PUBLIC = "msg_public";// 团队加油站
	public static final String MSG_PUBLIC_TODO = "msg_public_todo";// 团队加油站-待办任务

	public static final String MENU_REGISTER = "menu_register";// 注册
	public static final String MENU_TODO = "menu_todo";// 待我审批
	public static final String MENU_SEARCH = "menu_search";
	public static final String MENU_INVITE = "menu_invite";

	public static final String MENU_NEWFEATURE = "menu_newfeature";
	public static final String MENU_SET = "menu_set";
	public static final String SET_NEWVERSION = "set_newversion";
	public static final String SET_ABOUT = "set_about";
	public static final String SET_PERSON = "set_person";
	public static final String SET_CALL = "set_call";
	public static final String SET_UPGRADEINDEX = "set_upgradeindex";

	public static final String MENU_FEEDBACK = "menu_feedback";
	public static final String MENU_RECOMMEND = "menu_recommend";

	public static final String NEW_SESSION = "new_session";// 发起新会话
	public static final String NEW_STATUS = "new_status";// 新鲜事发送
	public static final String NEW_SCAN = "new_scan";// 扫一扫操作

	public static final String CONTACT_SEARCH = "contact_search";// 通讯录搜索
	public static final String SESSION_SEARCH = "session_search";// 会话选人 搜索

	public static final String CONTACT_ORG = "contact_org";// 组织架构
	public static final String CONTACT_MUILTSESSION = "contact_muiltsession";// 多人组
	public static final String CONTACT_PUBLIC = "contact_public";// 公共号
	public static final String CONTACT_FAV = "contact_fav";// 收藏
	public static final String CONTACT_PERSONINFO = "contact_personinfo";// 个人信息
	public static final String CONTACT_TOTAL = "contact_total";// 通讯录展开

	public static final String DISCOVER_STATUS = "discover_status";// 新鲜事
	public static final String DISCOVER_INBOX = "discover_inbox";// 收件箱
	public static final String DISCOVER_GROUP = "discover_group";// 分组管理
	public static final String DISCOVER_TOPIC = "discover_topic";// 话题榜
	public static final String DISCOVER_BOSSTALK = "discover_bosstalk";// 老板通话
	public static final String DISCOVER_SPORT = "discover_sport";// 运动步数
	public static final String DISCOVER_SMARTRADAR = "discover_smartradar";// 智能雷达

	public static final String STATUS_FORWARD = "status_forward";// 转发数量
	public static final String STATUS_COMMENT = "status_comment";// 评论数量
	public static final String STATUS_APPROVE = "status_approve";// 赞数量
	public static final String STATUS_DETAIL = "status_detail";// 微博详细

	public static final String MOBILESIGN = "mobilesign";// 签到

	public static final String DOCHELPER = "dochelper";// 云机关文档

	public static final String APP_OPEN = "app_open";// 应用视图打开

	/**
	 * 任务按钮 点击事件
	 * */
	public static final String APPLICATION_TASK = "application_task";// 任务点击

	// 新增任务
	public static final String TASK_CREATE = "task_create";

	// 邀请入口埋点
	public static final String INVITE_STYLE_WECHAT = "invite_style_wechat"; // 微信邀请埋点
	/**
	 * None of the invite-style ids is referenced by a method here, so each one is reported as a
	 * plain event without attributes.
	 */
	public static final String INVITE_STYLE_QQ = "invite_style_qq";// qq邀请埋点
	public static final String INVITE_STYLE_CONTACT = "invite_style_contact";// 通讯录邀请埋点
	public static final String INVITE_STYLE_PHONE = "invite_style_phone";// 手机号码邀请埋点
	public static final String INVITE_STYLE_QRCODE = "invite_style_qrcode";// 二维码邀请埋点
	public static final String INVITE_STYLE_SITELINK = "invite_style_sitelink";// 网络链接邀请埋点

	public static final String APP_REGISTER = "app_register";// 应用邀请入口

	// 通讯录搜索切换
	public static final String CONTACT_SEARCH_SWITCH = "contact_search_switch";

	// 注册
	public static final String REG_OK = "reg_ok";// 注册成功

	public static final String REG_CANCEL = "reg_cancel";// 注册取消

	public static final String LOGIN_MOBILE_OK = "login_mobile_ok";// 手机号登录成功

	public static final String LOGIN_RESETPASSWORD_OK = "login_resetpassword_ok";// 修改密码成功

	public static final String LOGIN_OK = "login_ok";// 团队账号登录成功

	public static final String LOGIN_EMAIL_OK = "login_email_ok";// 邮箱登录成功

	public static final String REGISTER_MOBILE_OK = "register_mobile_ok";// 注册成功

	public static final String BAND_SWITCH_OPEN = "band_switch_open";

	public static final String BAND_SWITCH_OK = "band_switch_ok";

	/**
	 * 创建发起 页面
	 * */
	public static final String BAND_CREATE_OPEN = "band_create_open";// 创建-发起

	public static final String BAND_CREATE_OK = "band_create_ok";// 创建-发起

	/**
	 * 邀請人進入
	 * */
	public static final String INVITE_OPEN = "invite_open";// 邀请-

	/**
	 * reportInviteSend sends this id with the caller's text under "邀请成功类型" rather than "source";
	 * INVITE_OPEN above is sent in this class only by reportInviteOpen, with four attributes.
	 */
	public static final String INVITE_SEND = "invite_send";// 邀请-

	// 链接分享
	public static final String INVITE_LINK_SHARE = "invite_link_share";

	// 面对面 分享方式
	public static final String INVITE_FACEBYFACE_SHARE = "invite_facebyface_share";

	// 面对面 借助QQ
	public static final String INVITE_FACEBYFACE_QQ = "invite_facebyface_qq";

	// 面对面 借助微信
	public static final String INVITE_FACEBYFACE_WEIXIN = "invite_facebyface_weixin";

	// 面对面 借助微博
	public static final String INVITE_FACEBYFACE_WEIBO = "invite_facebyface_weibo";

	/**
	 * 意见反馈
	 * */
	public static final String FEEDBACK_OPEN = "feedback_open";// 进入

	public static final String FEEDBACK_SUBMIT = "feedback_submit";// 提交

	/**
	 * 设置-个人资料
	 * */
	public static final String SETTINGS_PERSONAL_OPEN = "settings_personal_open";

	/**
	 * 设置-个人资料个人抽屉
	 * */
	public static final String PERSONAL_LABEL_DRAWER = "personal_label_drawer";

	/**
	 * 设置-个人抽屉提示
	 * */
	public static final String SETTINGS_PERSONAL_TIPS = "settings_personal_tips";

	/**
	 * 设置-个人资料进入
	 * */
	public static final String SETTINGS_PERSONAL = "settings_personal";

	/**
	 * 抽屉-添加同事
	 * */
	public static final String PERSONAL_LABEL_COLLEAGUE = "personal_label_colleague";

	/**
	 * 云附件
	 * */
	public static final String APP_MYFILE = "app_myfile";

	/**
	 * 设置-更换头像
	 * */
	public static final String SETTINGS_PERSONAL_HEADPICTURE = "settings_personal_headpicture";

	/**
	 * 设置-更换姓名
	 * */
	public static final String SETTINGS_PERSONAL_NAME = "settings_personal_name";
	/**
	 * 设置-添加手机
	 * */
	public static final String SETTINGS_PERSONALS_MOBILE_OPEN = "settings_personals_mobile_open";

	/**
	 * 设置-添加手机成功
	 * */
	public static final String SETTINGS_PERSONALS_MOBILE_OK = "settings_personals_mobile_ok";

	/**
	 * 设置-添加邮箱
	 * */
	public static final String SETTINGS_PERSONALS_EMAIL_OPEN = "settings_personals_email_open";

	/**
	 * 设置-添加邮箱成功
	 * */
	public static final String SETTINGS_PERSONALS_EMAIL_OK = "settings_personals_email_ok";

	/**
	 * 设置-更换部门和职位
	 * */
	public static final String SETTINGS_PERSONAL_DEPARTMENT_OPEN = "settings_personal_department_open";

	/**
	 * 设置-更换部门和职位成功
	 * */
	public static final String SETTINGS_PERSONAL_DEPARTMENT_OK = "settings_personal_department_ok";

	/**
	 * 设置-手势密码
	 * */
	public static final String SETTINGS_GESTUREPASSWORD = "settings_gesturepassword";

	/**
	 * 设置-清除缓存
	 * */
	public static final String SETTINGS_WIPECACHE = "settings_wipecache";

	/**
	 * 消息-删除
	 * */
	public static final String MSG_DEL = "msg_del";

	/**
	 * 消息-发送到我的任务
	 * */
	public static final String MSG_TOTASK = "msg_totask";
	/**
	 * 消息-复制
	 * */
	public static final String MSG_COPY = "msg_copy";

	/**
	 * 消息-重发
	 * */
	public static final String MSG_RESEND = "msg_resend";

	/**
	 * 消息-转发
	 * */
	public static final String MSG_FORWARD = "msg_forward";

	/**
	 * 消息-分享到微博
	 * */
	public static final String MSG_SHARETOWEIBO = "msg_sharetoweibo";

	/**
	 * 会话-选项-修改名字成功
	 * */
	public static final String SESSION_SETTINGS_NAMEMODIFY_OK = "session_settings_namemodify_ok";

	/**
	 * 会话-选项-消息提醒
	 * */
	public static final String SESSION_SETTINGS_ALERT = "session_settings_alert";

	/**
	 * 会话-选项-消息收藏
	 * */
	public static final String SESSION_SETTINGS_FAVORITE = "session_settings_favorite";

	/**
	 * 会话-选项-清除未读消息
	 * */
	public static final String SESSION_SETTINGS_MARKREAD = "session_settings_markread";

	/**
	 * 会话-选项-清除本地缓存
	 * */
	public static final String SESSION_SETTINGS_CLEAR = "session_settings_clear";

	/**
	 * 会话-选项-退出会话
	 * */
	public static final String SESSION_SETTINGS_QUIT = "session_settings_quit";

	/**
	 * app-签到-进入
	 * */
	public static final String APP_SIGNIN_OPEN = "app_signin_open";

	/**
	 * app-任务-进入
	 * */
	public static final String APP_TASKS_OPEN = "app_tasks_open";

	/**
	 * app-群响应-进入
	 * */
	public static final String APP_MASS_RESPONSE_OPEN = "app_mass_response_open";

	/**
	 * app-添加更多应用-搜索应用添加
	 * */
	public static final String APP_ADDBY_SEARCH = "app_addby_search";

	/**
	 * app-添加更多应用-应用列表添加
	 * */
	public static final String APP_ADDBY_LIST = "app_addby_list";

	/**
	 * app-推荐有奖-进入
	 * */
	public static final String APP_RECOMMEND_OPEN = "app_recommend_open";

	/**
	 * 通讯录/组织架构-搜索-中文搜索成功
	 * */
	public static final String CONTACT_SEARCHBY_CN = "contact_searchby_cn";

	/**
	 * 通讯录/组织架构-搜索-拼音搜索成功
	 * */
	public static final String CONTACT_SEARCHBY_EN = "contact_searchby_en";

	/**
	 * 通讯录/组织架构-搜索-数字搜索成功
	 * */
	public static final String CONTACT_SEARCHBY_NUMBER = "contact_searchby_number";

	/**
	 * 通讯录/组织架构-搜索-搜索键盘
	 * */
	public static final String CONTACT_SEARCH_TYPE = "contact_search_type";

	/**
	 * 消息流-会话-组织架构-进入
	 * */
	public static final String CONTACT_ORG_OPEN = "contact_org_open";

	/**
	 * 组织架构-打开组织架构位置
	 * */
	public static final String CONTACT_ORG_OPEN_SOURCE = "contact_org_open_source";
	/**
	 * reportOrgOpen puts its source under the literal key "contact_org_open_source", the same text
	 * as CONTACT_ORG_OPEN_SOURCE above; no method here passes this constant or the next one.
	 */
	public static final String CONTACT_ORG_OPEN_SOURCE_CONTACT = "contact_org_open_source_contact";
	public static final String CONTACT_ORG_OPEN_SOURCE_SESSIONORG = "contact_org_open_source_sessionorg";

	/**
	 * 设置-电话-设置
	 */
	public static final String SETTINGS_CALL = "settings_call";

	/**
	 * 设置-状态栏图标消息开关-设置
	 * */
	public static final String SETTINGS_SHOWICON_ONSTATUS = "settings_showicon_onstatus";

	/**
	 * 设置-推送dialog消息开关-设置
	 * */
	public static final String SETTINGS_SHOW_PUSHDIALOG = "settings_show_pushdialog";

	/**
	 * 设置-关于进入
	 * */
	public static final String SETTINGS_ABOUT_OPEN = "settings_about_open";

	/**
	 * 设置-关于检查新版本
	 * */
	public static final String SETTINGS_ABOUT_CHECKNEWVERSION = "settings_about_checknewversion";

	/**
	 * 设置-注销成功
	 * */
	public static final String SETTINGS_LOGOUT_OK = "settings_logout_ok";

	/**
	 * 设置-版本升级进入
	 * */
	public static final String SETTINGS_UPGRADEINDEX = "settings_upgradeindex";

	/**
	 * 设置-新版本介绍进入
	 * */
	public static final String SETTINGS_NEWVERSIONINTRODUCTION_OPEN = "settings_newversionintroduction_open";

	/**
	 * 设置-退出组织进入
	 * */
	public static final String SETTINGS_QUITBAND_OPEN = "settings_quitband_open";

	/**
	 * 设置-退出组织成功
	 * */
	public static final String SETTINGS_QUITBAND_OK = "settings_quitband_ok";

	/**
	 * 推荐有奖-进入
	 * */
	public static final String RECOMMEND_OPEN = "recommend_open";

	/**
	 * 推荐有奖-短信分享
	 * */
	public static final String RECOMMEND_SENDMESSAGE = "recommend_sendmessage";

	/**
	 * 推荐有奖-签到分享
	 * */
	public static final String RECOMMEND_SIGNDIALOGSHARE = "recommend_signdialogshare";

	/**
	 * 签到动态分享
	 * */
	public static final String SIGNRECORDSHARE = "signrecordshare";

	/**
	 * 底部导航栏-会话-打开会话
	 * */
	public static final String BOTTOMBAR_SESSION = "bottombar_session";

	/**
	 * 会话列表-会话“+”添加用户
	 * */
	public static final String SESSION_ADDUSER = "session_adduser";

	/**
	 * 快捷方式
	 * */
	public static final String SHORTCUT_OPEN = "shortcut_open";
	/**
	 * 快捷方式-新的会话
	 * */
	public static final String SHORTCUT_NEW_SESSION = "shortcut_new_session";
	/**
	 * 快捷方式-新的会话-扩展
	 * */
	public static final String SHORTCUT_NEW_SESSION_EXT = "shortcut_new_session_ext";
	/**
	 * 快捷方式-新的会话-存在老会话
	 * */
	public static final String SHORTCUT_NEW_SESSION_EXISTING_SINGLESESSION = "shortcut_new_session_existing_singlesession";
	/**
	 * 快捷方式-写微博
	 * */
	public static final String SHORTCUT_NEW_WEIBO = "shortcut_new_weibo";
	/**
	 * 快捷方式-扫一扫
	 * */
	public static final String SHORTCUT_SCAN_OPEN = "shortcut_scan_open";

	/**
	 * 会话-打开单聊或群聊
	 * */
	public static final String SESSION_OPEN = "session_open";

	/**
	 * 会话-新建群时的列表
	 * */
	public static final String SESSION_FILTER = "session_filter";

	/**
	 * 会话-选项-加人
	 */
	public static final String SESSION_SETTINGS_ADDINGUSER = "session_settings_addinguser";

	/**
	 * 会话-选项-切人
	 */
	public static final String SESSION_SETTINGS_CUTDOWNUSER = "session_settings_cutdownuser";

	/**
	 * 文件详情-转存
	 */
	public static final String FILEDETAIL_TRANS = "filedetail_trans";
	/**
	 * 文件详情-分享文件
	 */
	public static final String FILEDETAIL_SHARE = "filedetail_share";

	/**
	 * 文件收藏按钮点击事件
	 */
	public static final String DIALOG_FILELPFAVOR = "dialog_filelpfavor";

	/**
	 * 通讯录-收藏
	 */
	public static final String CONTACT_COLLECT = "contact_collect";

	/**
	 * 通讯录-收藏人数
	 * */
	public static final String CONTACT_COLLECT_NUM = "contact_collect_num";

	/**
	 * 签到-我的记录
	 * */
	public static final String SIGNIN_MYRECORD = "signin_myrecord";

	/**
	 * 消息-我的文件-进入
	 * */
	public static final String MSG_MYFILE = "msg_myfile";

	/**
	 * 文件详情-下载
	 * */
	public static final String FILEDETAIL_DOWNLOAD = "filedetail_download";

	/**
	 * 新手引导-去挑战
	 * */
	public static final String GREENHAND_GO_CHALLENGE = "greenhand_go_challenge";

	/**
	 * 新手引导-进入
	 * */
	public static final String GREENHAND_GOINTO = "greenhand_gointo";

	/**
	 * 新手引导-返回
	 * */
	public static final String GREENHAND_BACK = "greenhand_back";

	/**
	 * application-签到快捷方式-位置上报成功
	 * */
	public static final String MOBILECHCKEINFROMSHORTCUT = "mobilechckeinfromshortcut";
	/**
	 * application-微应用跳转
	 * */
	public static final String APPLICATION_YZJ = "application_yzj";
	/**
	 * application-微应用跳转成功
	 * */
	public static final String APPLICATION_YZJ_OK = "application_yzj_ok";

	/**
	 * 签到快捷方式申请
	 * */
	public static final String SENDSIGNSHORTCUT = "sendsignshortcut";

	/**
	 * 同意申请成为同事
	 * */
	public static final String COLLEAGE_AGREE = "colleage_agree";
	/**
	 * 拒绝申请成为同事
	 * */
	public static final String COLLEAGE_CANCEL = "colleage_cancel";

	/**
	 * 我界面，个人信息与PC同步开关点击
	 * */
	public static final String MEFAG_SWITCH_PC = "mefag_switch_pc";
	/**
	 * 推荐有奖分享一个微粉
	 * */
	public static final String RECOMMOND_SHARE_FANS = "recommond_share_fans";

	/**
	 * 会话列表页广告入口的点击
	 * */
	public static final String SESSION_AD = "session_ad";

	/**
	 * 定位，签到指南界面点击设置
	 * */
	public static final String SIGNIN_GUIDE_SET = "signin_guide_set";

	/**
	 * 定位签到引导界面，拍照签到按钮
	 * */
	public static final String SIGNIN_PHOTO = "signin_photo";

	/**
	 * 定位拍照超出签到范围时候，我要设置按钮点击
	 * */
	public static final String SIGNIN_SET = "signin_set";

	/**
	 * 签到Wifi/GPS签到方式设置跳转按钮
	 * */
	public static final String SIGNIN_WIFISET = "signin_wifiset";

	/**
	 * 签到动态页右上角，分享功能点击
	 * */
	public static final String SIGNIN_RECORD_SHARE = "signin_record_share";

	/**
	 * 签到动态页右上角，删除签到记录点击
	 * */
	public static final String SIGNIN_RECORD_DELETE = "signin_record_delete";

	/**
	 * 组织架构，从会话打开我的组织
	 * */
	public static final String CONTACT_ORG_OPEN_SOURCE_SESSIONMYORG = "contact_org_open_source_sessionmyorg";

	/**
	 * 组织架构，查看个人信息
	 * */
	public static final String CONTACT_ORG_OPEN_SOURCE_PERSONINFO = "contact_org_open_source_personInfo";
	/**
	 * 进入多人组入口
	 * */
	public static final String CONTACT_MUILTSESSION_OPEN = "contact_muiltsession_open";
	/**
	 * 进入公共号入口
	 * */
	public static final String CONTACT_PUBACC_OPEN = "contact_pubacc_open";
	/**
	 * 公共号下拉刷新
	 * */
	public static final String CONTACT_PUBACC_REFRESH = "contact_pubacc_refresh";
	/**
	 * 进入“收藏”
	 * */
	public static final String CONTACT_FAVORITES_OPEN = "contact_favorites_open";

	/**
	 * 会话选人打开已存在的会话列表
	 * */
	public static final String CONTACT_EXISTING_SESSION_OPEN = "contact_existing_session_open";
	/**
	 * 个人信息，发消息
	 * */
	public static final String CONTACT_INFO_SENDMSG = "contact_info_sendmsg";
	/**
	 * 个人信息，查看部门
	 * */
	public static final String CONTACT_INFO_DEPARTMENT = "contact_info_department";
	/**
	 * 个人信息，收藏
	 * */
	public static final String CONTACT_INFO_FAVORITE = "contact_info_favorite";
	/**
	 * 个人信息，打电话
	 * */
	public static final String CONTACT_INFO_PHONE = "contact_info_phone";
	/**
	 * 个人信息，发消息
	 * */
	public static final String CONTACT_INFO_MESSAGE = "contact_info_message";
	/**
	 * 个人信息，发邮件
	 * */
	public static final String CONTACT_INFO_EMAIL = "contact_info_email";
	/**
	 * 个人信息，查看名片
	 * */
	public static final String CONTACT_INFO_CARD = "contact_info_card";
	/**
	 * 个人信息类页面打开
	 * */
	public static final String CONTACT_INFO_OPEN = "contact_info_open";

	/**
	 * 免费电话回呼埋点
	 * */
	public static final String FREECALL_CALLBACK = "freecall_callback";

	/**
	 * 消息流和联系人中进入公共号页面
	 * */
	public static final String MSG_PUBACC = "msg_pubacc";
	/**
	 * 公共号使用收藏
	 * */
	public static final String PUBACC_FAVORITE_ON = "pubacc_favorite_on";

	/**
	 * 公共号取消收藏
	 * */
	public static final String PUBACC_FAVORITE_OFF = "pubacc_favorite_off";
	
	/**
	 * 应用-打开我的文件夹下 外联文件列表
	 * */
	public static final String MYFILE_EXTRANS = "myfile_extrans";
	/**
	 * 应用-打开我的文件夹下 我的下载列表
	 * */
	public static final String MYFILE_DOWNLOAD = "myfile_download";
	/**
	 * 应用-打开我的文件夹下 我的收藏列表
	 * */
	public static final String MYFILE_FAVORITE = "myfile_favorite";
	
	/**
	 * 应用-打开我的文件夹下 我的上传列表
	 * */
	public static final String MYFILE_UPLOAD = "myfile_upload";
	
	/**
	 * app-云机关文档-我的上传
	 * */
	public static final String APP_DOCHELPER_MYUPLOAD = "app_dochelper_myupload";
	
	/**
	 * app-云机关文档-与我相关
	 * */
	public static final String APP_DOCHELPER_ZF = "app_dochelper_zf";
	
	/**
	 * 文件详情-收藏文件
	 * */
	public static final String FILEDETAIL_FAVORITE = "filedetail_favorite";
	
	/**
	 * 分享文件-最近分享列表中某个项的分享成功
	 * */
	public static final String FILE_SHAREPERSON_RECENT = "file_shareperson_recent";
	/**
	 * 待办-进入业务待办
	 * */
	public static final String TODO_OPEN = "todo_open";
	
	/**
	 * 待办-业务待办列表项被点击
	 * */
	public static final String TODO_SELECT = "todo_select";
	
	/**精准考勤-纠偏-切换签到人*/
	public static final String SIGNCORRECTPOSITION = "signcorrectposition";
	/**精准考勤-纠偏-单人图片选择*/
	public static final String SIGNSELECTPIC = "signselectpic";
	/**精准考勤-纠偏-成功-被纠偏人*/
	public static final String SIGNCORRECTPOSITIONOK = "signcorrectpositionok";
	/**精准考勤-纠偏-失败-被纠偏人*/
	public static final String SIGNCORRECTPOSITIONFAIL = "signcorrectpositionfail";
	/**精准考勤-纠偏-成功-纠偏人*/
	public static final String SIGNCORRECTPOSITIONLOCATIONOK = "signcorrectpositionlocationok";
	/**精准考勤-纠偏-失败-纠偏人*/
	public static final String SIGNCORRECTPOSITIONLOCATIONFAIL = "signcorrectpositionlocationfail";
    
	public static final String CALLJSBRIDGENAME = "calljsbridgename";
	/**云应用-搜索*/
	public static final String SELECTIONSEARCH = "selectionsearch";
	
    /**
     * 组织关联相关事件*/
	public static final String CONTACT_MNG_OPEN = "contact_mng_open"; //点击企业管理按钮
	public static final String CONTACT_MEM_OPEN = "contact_mem_open"; //点击成员管理按钮
	public static final String CONTACT_MNGINPC_OPEN = "contact_mnginpc_open"; //点击PC管理弹窗"知道了"
	public static final String CONTACT_MANUAL_OPEN = "contact_manual_open"; //查看使用手册
	public static final String CONTACT_DPT_ADD = "contact_dpt_add"; //添加部门
	public static final String CONTACT_DPT_SETTINGS = "contact_dpt_settings"; //部门设置按钮
	public static final String CONTACT_ORG_NAME_MOD = "contact_org_name_mod"; //修改组织名称
	public static final String CONTACT_OWNER_MOD_OPEN = "contact_owner_mod_open"; //修改组织负责人
	public static final String CONTACT_OWNER_MOD_CONFIRM = "contact_owner_mod_confirm"; //修改组织负责人弹窗确定按钮
	public static final String CONTACT_DPT_DELETE = "contact_dpt_delete"; //删除部门
	public static final String CONTACT_VIEW_MORE = "contact_view_more"; //查看更多申请条目
	public static final String CONTACT_TOAST_TAP = "contact_toast_tap"; //点击前往邀请按钮
	public static final String CONTACT_MEM_ADD_CONFIRM = "contact_mem_add_confirm"; //添加成员信息确认按钮
	public static final String CONTACT_APPLY_ALLOW = "contact_apply_allow"; //移动端同意加入组织
	public static final String CONTACT_INVITE_ALLOW = "contact_invite_allow"; //移动端同意组织邀请
	
	public static final String SIGNIN_RECORD_SET = "signin_record_set";//签到动作-返回首页-切换设置 mobilesign
	public static final String SIGNIN_CLICKBTN = "signin_clickbtn";//签到动作-点击签到 mobilesign
	public static final String SIGNIN_RECORD_SHAREWX = "signin_record_sharewx";//签到动作-成功界面-微信签到分享 mobilesign
	public static final String SIGNIN_RECORD_NOSHARE = "signin_record_noshare";//签到动作-成功界面-微信不分享 mobilesign
	public static final String BAND_FIND_MY = "band_find_my";//新找我的组织界面整体埋点:“我的”按钮 band_main
	public static final String BAND_FIND_JOIN = "band_find_join";//新找我的组织界面整体埋点:“加入”按钮 band_main
	public static final String BAND_FIND_CANCEL = "band_find_cancel";//新找我的组织界面整体埋点:“取消申请”按钮 band_main
	public static final String BAND_FIND_REJOIN = "band_find_rejoin";//新找我的组织界面整体埋点:“重新加入”按钮 band_main
	public static final String BAND_FIND_RECEIVEDINVITE = "band_find_receivedInvite";//新找我的组织界面整体埋点:有收到邀请“查看” band_main
	public static final String BAND_FIND_FACETOFACE = "band_find_facetoface";//新找我的组织界面整体埋点:“面对面邀请” band_main
	public static final String BAND_FIND_CREATE = "band_find_create";//新找我的组织界面整体埋点:“新建组织”按钮 band_main
	public static final String SAYHELLO_OPEN = "sayhello_open";  //加为联系人界面打开 sayHello
	public static final String SAYHELLO = "sayhello"; //向他打招呼 sayHello
	public static final String NEW_REG_OK = "new_reg_ok"; //新注册成功
	public static final String SIGNIN_OFFL_PHOTO = "signin_offl_photo";//拍照签到埋点(进入拍照签到页面的“拍照签到”按钮点击) mobilesign
	public static final String SIGNIN_OFFL_CANCEL = "signin_offl_cancel";//拍照签到页面返回 mobilesign
	public static final String SIGNIN_NOL_AGAIN = "signin_nol_again";//正常签到埋点重新签到 mobilesign
	public static final String SIGNIN_NOL_PHOTO = "signin_nol_photo";//拍照签到进入埋点 mobilesign
	public static final String SIGNIN_NOL_CANCEL = "signin_nol_cancel";//正常签到页面返回 mobilesign
	public static final String SIGNIN_RECORD_SYN = "signin_record_syn";//同步考勤埋点点击 mobilesign
	public static final String SIGNIN_RECORD_IMSETATTSET = "signin_record_imsetattset";//去设置（不在工作圈） mobilesign
	public static final String SIGNIN_RECORD_CLOSEHISTORY = "signin_record_closehistory";//关闭历史记录 mobilesign
    public static final String SIGNIN_RECORD_CLOSEATTSET = "signin_record_closeattset";//关闭考勤设置 mobilesign
    public static final String SIGNIN_SAVE_CHECKPOINT = "signin_save_checkpoint";
    public static final String SIGNIN_ADD_CHECKPOINT = "signin_add_checkpoint"; //添加地点
	/**
	 * 分享文件：最近分享列表浏览次数，统计真实分享次数
	 */
	public static final String FILE_SHAREOWNER_INFO = "file_shareowner_info";
	/**
	 * 点击添加成员
	 */
	public static final String CONTACT_MEM_ADD_TAP = "contact_mem_add_tap";
	
	
	/**
	 * 上报事件
	 * 
	 * @param context
	 */
	public static void reportEvent(Context context, String event) {
		// MobclickAgent.onEvent with just an id records one occurrence with no attributes; every
		// plain-event alias below lands here.
		MobclickAgent.onEvent(context, event);
	}

	/**
	 * Same as reportEvent; this alias and the two after it differ only in name, so changes to
	 * plain reporting belong in reportEvent.
	 */
	public static void report(Context context, String event) {
		reportEvent(context, event);
	}

	public static void trackClick(Context context, String event) {
		reportEvent(context, event);
	}

	public static void trackEvent(Context context, String event) {
		reportEvent(context, event);
	}

	public static void trackEvent(Context context, String event, String label) {
		// The three-argument overload goes to reportEventLabel, so the label is sent as a single
		// string with the event rather than as a map.
		reportEventLabel(context, event, label);
	}

	public static void reportSearch(Context context, String event) {
		// The string passed in is the search text itself, classified by reportSearchType as if
		// typed on the full keyboard (isT9 false); blank text reports nothing.
		reportSearchType(context, event, false);
	}

	public static void reportOrgOpen(Context context, String source) {
		// Two events go out: CONTACT_ORG_OPEN carrying the source, then KPI_CONTACT with
		// LABEL_ORG, so each organisation open also counts toward the contact KPI.
		HashMap<String, String> map = new HashMap<String, String>();
		// This literal key must keep the same text as CONTACT_ORG_OPEN_SOURCE for the attribute to
		// line up with that constant.
		map.put("contact_org_open_source", source);
		reportEventWithMap(context, CONTACT_ORG_OPEN, map);

		reportKpiSource(context, LABEL_ORG);
	}

	public static void reportKpiSource(Context context, String source) {
		// Builds a one-entry map, so each call adds one KPI_CONTACT event whose only attribute is
		// the entry label, for example LABEL_SEARCH from a search.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KPI_CONTACT_SOURCE, source);
		reportEventWithMap(context, KPI_CONTACT, map);
	}

	public static void reportRegisterType(Context context, String source) {
		// This helper and the other single-source helpers below build a fresh one-entry map under
		// the key "source" and send it with their fixed id; the caller's value is put into the map
		// as given.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_REGISTER_TYPE, map);
	}

	public static void reportRegisterSureType(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_REGISTER_SURE_TYPE, map);
	}

	public static void reportVcodeUpcheckType(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_VCODE_UPCHECK_TYPE, map);
	}

	public static void reportCompanySearchType(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_COMPANY_SEARCH_TYPE, map);
	}

	public static void reportCompanyDetailsType(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_COMPANY_DETAILS_TYPE, map);
	}

	public static void reportCompanyCreateType(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_COMPANY_CREATE_TYPE, map);
	}

	/**
	 * 上报带参数的事件
	 * 
	 * @param context
	 * @param event
	 * @param map
	 */
	public static void reportEventWithMap(Context context, String event,
			Map<String, String> map) {
		// The map keys become attribute names and the values attribute values for this event in
		// the analytics backend.
		MobclickAgent.onEvent(context, event, map);
	}

	/**
	 * 统计时长
	 * 
	 * @param context
	 */
	public static void reportEventValue(Context context, String event,
			Map<String, String> map, int du) {
		// du is passed to onEventValue as the event's numeric value alongside the attribute map;
		// the Javadoc treats it as a duration.
		MobclickAgent.onEventValue(context, event, map, du);
	}

	/**
	 * 上报邀请页打开
	 * 
	 * @param context
	 */
	public static void reportInviteOpen(Context context, boolean isAdmin,
			String approvalState, String openLocation, String inviteType) {
		// Four attributes are always set, two of them derived from flags and two copied from the
		// arguments.
		HashMap<String, String> map = new HashMap<String, String>();

		if (isAdmin) {
			map.put("邀请人", "管理员");
		} else {
			map.put("邀请人", "非管理员");
		}

		// Only the exact string "1" maps to the needs-review label; null, "0", "" or " 1" all map
		// to the no-review label, and calling equals on the literal keeps a null approvalState
		// from throwing.
		if ("1".equals(approvalState)) {
			map.put("邀请状态", "需要审核");
		} else {
			map.put("邀请状态", "不需要审核");
		}

		// openLocation and inviteType go in unchanged, so a null argument becomes a null attribute
		// value in the map.
		map.put("打开位置", openLocation);
		map.put("邀请类型", inviteType);

		reportEventWithMap(context, INVITE_OPEN, map);
	}

	public static void reportMyCompanyType(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_MYCOMPANY_TYPE, map);
	}

	public static void reportMyCompanyQuitType(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_MYCOMPANY_QUIT_TYPE, map);
	}

	public static void reportCompanyDetailsJoin(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_COMPANY_DETAILS_JOIN, map);
	}

	public static void reportCompanyDetailsCancel(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_COMPANY_DETAILS_CANCEL, map);
	}

	public static void reportCompanyDetailsRemind(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", source);
		reportEventWithMap(context, INVITE_COMPANY_DETAILS_REMIND, map);
	}

	public static void reportInviteSend(Context context, String source) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The value goes under "邀请成功类型", not "source", so queries on this event must use that key.
		map.put("邀请成功类型", source);
		reportEventWithMap(context, INVITE_SEND, map);
	}

	public static void resumeAnalytics(Context activity) {
		// Forwards to the SDK's session start; pair it with pauseAnalytics so the SDK can close
		// each session it opens.
		MobclickAgent.onResume(activity);
	}

	public static void pauseAnalytics(Context activity) {
		// Forwards to the SDK's session end, the counterpart of resumeAnalytics.
		MobclickAgent.onPause(activity);
	}

	/**
	 * 根据硬件手机获取手机特征码
	 * 
	 * @return
	 */
	public static String buildDeviceInfoJson(Context context) {
		// Stays null if any step throws, for example a SecurityException from getDeviceId without
		// the phone-state permission, so callers get null rather than partial JSON.
		String json = null;
		try {
			JSONObject jsonObject = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			WifiManager manager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String macAddress = manager.getConnectionInfo().getMacAddress();
			// The raw MAC is stored under "mac" whatever device_id ends up being; a null MAC
			// leaves the key out, since JSONObject.put with a null value removes the name.
			jsonObject.put("mac", macAddress);
			// 优先使用设备号，其次MAC地址，最后ANDROID_ID
			String deviceKey = TextUtils.isEmpty(deviceId) ? macAddress : deviceId;
			jsonObject.put("device_id", TextUtils.isEmpty(deviceKey) ? Settings.Secure
					.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID) : deviceKey);
			// The result is a compact JSON object with at most two keys, "mac" and "device_id".
			json = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public static void reportSearchType(Context context, String text,
			boolean isT9) {
		// Blank text skips both events, so an empty search is never reported.
		if (!StrUtils.isBlankString(text)) {
			HashMap<String, String> map = new HashMap<String, String>();

			// Both patterns are applied with matches(), so the whole text must fit: cp needs only
			// characters from U+4E00 to U+9FA5, np only digits.
			Pattern cp = Pattern.compile("[\\u4e00-\\u9fa5]+");
			Pattern np = Pattern.compile("[0-9]*");

			// Examples: "中文" is labelled 中文, "13800" 手机号, "zhang" 拼音, and mixed text such as "张a"
			// or "a1" falls through to 拼音.
			if (cp.matcher(text).matches()) {
				map.put("搜索类型", "中文");
			} else if (np.matcher(text).matches()) {
				map.put("搜索类型", "手机号");
			} else {
				map.put("搜索类型", "拼音");
			}

			if (!isT9) {
				map.put("搜索键盘", "全键盘");
			} else {
				map.put("搜索键盘", "T9键盘");
			}

			// Sends CONTACT_SEARCH_TYPE with the search type and keyboard attributes, then counts
			// the search toward the contact KPI with LABEL_SEARCH.
			reportEventWithMap(context, CONTACT_SEARCH_TYPE, map);
			reportKpiSource(context, LABEL_SEARCH);
		}
	}

	public static void reportEventLabel(Context context, String event,
			String label) {
		// Sends the label as the event's single string value through onEvent's three-argument
		// form.
		MobclickAgent.onEvent(context, event, label);
	}

	public static void sendRequest(Context context, String businessId,
			String content) {
		// Switches to the application context before building the request, so the queued request
		// holds the application context rather than the caller's.
		context = context.getApplicationContext();
		// The text sent is the prefix from ToastUtils2.getContentPrefix followed by content, with
		// an empty string as the third argument.
		FormRequest request = AttendanceRequests.submitFeedback(businessId,
				ToastUtils2.getContentPrefix(context) + content, "");
		// Queued on the primary engine with null as the last argument; sendRequest returns nothing
		// about the outcome.
		NetworkHub.getInstance().getPrimaryEngine()
				.enqueue(request, context, null);
	}

	public static void reportAdClick(Context context, String type,String key){
		// The ad type goes under "module" and the key under "key", both in one AD_TYPE event.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", key);
		map.put("module", type);
		reportEventWithMap(context, AD_TYPE, map);
	}
	
	/**
	 * 上报错误信息
	 * 
	 * @param context
	 * @param error
	 */
	public static void reportError(Context context, String error) {
		// Sends the error text as given to the SDK's error reporting.
		MobclickAgent.reportError(context, error);
	}

	/**
	 * 上报错误信息
	 * 
	 * @param context
	 * @param e
	 */
	public static void reportError(Context context, Throwable e) {
		// The throwable is turned into text with CommonUtils.stackTraceToString, so the SDK
		// receives the stack trace as one string.
		MobclickAgent.reportError(context, CommonUtils.stackTraceToString(e));
	}
}
