/*
 * Collects shared constants: integer codes, flags, levels, modes and types, key names, UI label
 * strings, two regular expressions and status values. Fields marked final are compile-time
 * constants that callers inline. The non-final static fields, such as KEY_ID, the TAB_ values and
 * the TEXT_ labels, are read at run time, so any assignment to them changes the value for every
 * later reader. Several constants share a value, so a switch cannot list both names as cases.
 */
package com.melvenix.android.util;

public class WeiboConstants {
   /**
    * CODE_A1 and CODE_M1 are both 37, and CODE_J1, CODE_N1 and CODE_W1 are all 52, so a comparison
    * cannot tell these apart.
    */
   public static final int CODE_A1 = 37;
   public static final int CODE_A83 = 83;
   public static final int CODE_B1 = 1122;
   public static final int CODE_C1 = 4403;
   public static final int CODE_D1 = 2;
   public static final int CODE_E1 = 42;
   public static final int CODE_F1 = 23;
   public static final int CODE_G1 = 24;
   public static final int CODE_H1 = 30;
   public static final int CODE_I1 = 35;
   public static final int CODE_J1 = 52;
   public static final int CODE_K1 = 92;
   public static final int CODE_L1 = 36;
   public static final int CODE_M1 = 37;
   public static final int CODE_N1 = 52;
   public static final int CODE_O1 = 56;
   public static final int CODE_P1 = 38;
   public static final int CODE_Q1 = 39;
   public static final int CODE_R1 = 40;
   public static final int CODE_S1 = 31;
   public static final int CODE_T1 = 48;
   public static final int CODE_U1 = 22;
   public static final int CODE_V1 = 49;
   public static final int CODE_V2 = 39;
   public static final int CODE_W1 = 52;
   public static final int CODE_W2 = 41;
   public static final int CODE_X1 = 53;
   public static final int CODE_X2 = 38;
   public static final int CODE_Y1 = 56;
   public static final int CODE_Y2 = 35;
   public static final int CODE_Z1 = 82;
   public static final int CODE_Z2 = 36;
   /**
    * ERROR_CODE_NEG1 has the same value as SERVER_ERROR below, -1.
    */
   public static final int ERROR_CODE_NEG1 = -1;
   public static final int ERROR_CODE_NEG101 = -101;
   public static final int ERROR_CODE_NEG102 = -102;
   public static final int ERROR_CODE_NEG103 = -103;
   public static final int ERROR_CODE_NEG104 = -104;
   public static final int ERROR_CODE_NEG2 = -2;
   public static final int ERROR_CODE_NEG4 = -4;
   /**
    * All are powers of two, but FLAG_A4 and FLAG_C4 are both 4, so a test for one also matches the
    * other.
    */
   public static final int FLAG_A4 = 4;
   public static final int FLAG_B2 = 2;
   public static final int FLAG_C4 = 4;
   public static final int FLAG_D8 = 8;
   public static final int FLAG_E16 = 16;
   public static final int FLAG_F32 = 32;
   public static final int FLAG_G1 = 1;
   /**
    * Separates a topic name from the group id in a topic link, e.g. "topic|12345".
    */
   public static final String URL_GROUP_SEPARATOR = "|";
   /**
    * Not final, so each read returns whatever was last assigned rather than an inlined constant.
    */
   public static String KEY_GROUP_ID = "groupID";
   public static final String KEY_HAS_SHOWN_NEW_FUN_ADDRESS_BOOK = "hasShowNewFunAddressBook";
   public static String KEY_ID = "id";
   public static String KEY_TREND_ID = "trendID";
   public static String KEY_TREND_NAME = "trendName";
   public static String KEY_USER_ID = "userid";
   public static String KEY_USER_PAGE = "userPage";
   public static String KEY_USER_STATUS = "user_status";
   public static final String KEY_VERSION_CODE = "versionCode";
   public static String KEY_VOTE_ID = "voteid";
   /**
    * LEVEL_A4 and LEVEL_C4 are both 4.
    */
   public static final int LEVEL_A4 = 4;
   public static final int LEVEL_B0 = 0;
   public static final int LEVEL_C4 = 4;
   public static final int LEVEL_D2 = 2;
   public static final int LEVEL_E8 = 8;
   public static final int LEVEL_F9 = 9;
   /**
    * MODE_C5 and MODE_D5 are both 5.
    */
   public static final int MODE_A3 = 3;
   public static final int MODE_B4 = 4;
   public static final int MODE_C5 = 5;
   public static final int MODE_D5 = 5;
   public static final int MODE_E7 = 7;
   public static final int MODE_F8 = 8;
   public static final String PREF_FILE_OTHER = "kingdee_weibo_other";
   /**
    * A string of exactly six commas.
    */
   public static String SEPARATOR_COMMA_SIX = ",,,,,,";
   public static final String TAG = "kingdee_weibo";
   /**
    * Non-final, so these numbers can be reassigned at run time.
    */
   public static int TAB_1 = 1;
   public static int TAB_2 = 2;
   public static int TAB_3 = 3;
   public static int TAB_4 = 4;
   public static int TAB_5 = 5;
   public static String TEXT_ADD_BLACKLIST = "加入黑名单";
   public static String TEXT_ADD_BLACKLIST_FAIL = "加入黑名单失败";
   public static String TEXT_ADD_BLACKLIST_OK = "加入黑名单成功";
   public static String TEXT_COMMENT = "评论";
   public static String TEXT_CONFIRM_BLACKLIST_ADD = "是否将此人加入黑名单？";
   public static String TEXT_CONFIRM_BLACKLIST_REMOVE = "是否将此人从黑名单中删除？";
   public static String TEXT_FAVORITE = "收藏";
   public static String TEXT_FOLLOW_NOW = "立即关注";
   public static String TEXT_FORWARD = "转发";
   public static String TEXT_MORE = "更多";
   public static String TEXT_PROFILE = "个人资料";
   public static String TEXT_REFRESH = "刷新";
   public static String TEXT_REMOVE_BLACKLIST = "解除黑名单";
   public static String TEXT_REMOVE_BLACKLIST_FAIL = "解除黑名单失败";
   public static String TEXT_REMOVE_BLACKLIST_OK = "解除黑名单成功";
   public static String TEXT_REPLY_PRIVATE = "回复私信";
   public static String TEXT_UNFAVORITE = "取消收藏";
   public static String TEXT_UNFOLLOW = "取消关注";
   public static final int TYPE_A0 = 0;
   public static final int TYPE_B1 = 1;
   public static final int TYPE_C2 = 2;
   public static final int TYPE_D3 = 3;
   /**
    * Reluctantly matches a bracketed run with no whitespace, including "[]". In "a[smile]b[x y]"
    * it finds "[smile]" but not "[x y]", because \S rejects the space.
    */
   public static final String BRACKET_TAG_REGEX = "\\[\\S*?\\]";
   /**
    * Group 1 captures the text after "[xl:" up to the first "]". For example, repeated find() on
    * "[xl:abc] [xl:d]" yields "abc" and then "d". Since "." skips line breaks by default, a tag
    * spanning lines does not match.
    */
   public static final String XL_TAG_REGEX = "\\[xl:(.*?)\\]";
   public static String groupName = "groupName";
   public static String userName = "userName";
   /**
    * SERVER_ERROR, SUCCESS, COMPLETE and STOP are distinct values from -1 to 3; SUCCESS equals
    * STATE_ONE.
    */
   public static final int SERVER_ERROR = -1;
   public static final int SUCCESS = 1;
   public static final int COMPLETE = 2;
   public static final int STOP = 3;
   public static final int STATE_NONE = 0;
   public static final int STATE_ONE = 1;
}
