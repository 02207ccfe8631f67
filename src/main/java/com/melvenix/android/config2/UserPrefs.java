/*
 * Keeps the signed-in user's settings, profile, tokens and cached sync times in one named
 * preference file, with a static getter and setter for each key. Every accessor goes through
 * getPrefs, which builds the SharedPrefs wrapper on first use and keeps it in a static field. Some
 * keys are prefixed with the current user's id, or with the current network, so each user or
 * network has its own value; the other keys are shared by whoever is signed in. The password is
 * stored DES-encrypted and Base64-encoded. getLoginAccount and getPassword copy their value from
 * the other UserPrefs class whenever the local value is empty. clear resets the login-related keys
 * and leaves the id-prefixed Wi-Fi, sign and invite keys as they are.
 */
package com.melvenix.android.config2;

import android.content.SharedPreferences;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.domain.User;
import com.melvenix.android.model.TimelineType;
import com.melvenix.android.util.SharedPrefs;
import com.dornemex.eas.eclite.model.AppVersionInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.Base64Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户信息配置
 */
public class UserPrefs {

    /**
     * 备用开关A
     */
    private static final boolean FLAG_OFF_A = false;
    /**
     * 备用开关B
     */
    private static final boolean FLAG_OFF_B = false;


    /**
     * 当前用户配置
     */
    private static final String PREF_NAME = "melvenix_user";
    /**
     * Built lazily by getPrefs and reused by every accessor afterwards; do not read it directly,
     * because it stays null until the first getPrefs call.
     */
    private static SharedPrefs prefsInstance;
    /**
     * 默认时间轴类型
     */
    private static final String DEFAULT_TIMELINE = TimelineType.publicTimeline.name();

    /**
     * Used both as the DES key and as the CBC IV in encryptText and decryptText. DES needs an
     * 8-byte key and an 8-byte IV, so these bytes (default charset) must come to exactly 8, or
     * cipher.init throws and both methods fall back to "". Changing it makes every stored
     * user_mmid value undecryptable.
     */
    private static final byte[] CIPHER_KEY = "CHANGEME".getBytes ();

    /**
     * Creates the wrapper on the first call only and returns that same instance on every later
     * call, so all methods read and write the same preference file.
     */
    private static SharedPrefs getPrefs () {
        if (prefsInstance == null) {
            prefsInstance = new SharedPrefs (PREF_NAME);
        }
        return prefsInstance;
    }

    /**
     * The key is the current user's id followed by a fixed suffix, so each user keeps their own
     * cached value. The matching setter must build the key from the same id field, or the read
     * will miss.
     */
    public static String getWifiInfoSsidCache () {
        return UserPrefs.getPrefs ().getStringOrNull (CurrentUser.get ().id + "WifiInfoSsidCache");
    }

    public static String getWifiInfoBSsidCache () {
        return UserPrefs.getPrefs ().getStringOrNull (CurrentUser.get ().id + "WifiInfoBSsidCache");
    }

    /**
     * Returns null when nothing is stored. That is also the state clear leaves behind, because it
     * passes null to the setter.
     */
    public static String getChatTodoMsgStateUpdateTime () {
        return UserPrefs.getPrefs ().getStringOrNull ("ChatTodoMsgStateUpdateTime");
    }

    public static String getSignAdLastUpdateTime () {
        return UserPrefs.getPrefs ().getString ("SignAdLastUpdateTime", "");
    }

    public static boolean isNeedSetAvatarAndName () {
        return UserPrefs.getPrefs ().getBoolean ("IfNeedSetAvatarAndName",
                true);
    }

    /**
     * Both this getter and setLastUploadContactTime build the key from getUserId() rather than the
     * id field, so the two always agree. A missing value reads as -1.
     */
    public static long getLastUploadContactTime () {
        long time = UserPrefs.getPrefs ().getLong (CurrentUser.get ().getUserId() + "_LastUploadContactTime", -1);
        // A stored time later than the current clock is treated as absent. For example, stored
        // 2000 and now 1500 gives -1, so callers act as if no upload has happened yet.
        if (time > System.currentTimeMillis ()) {
            return -1;
        } else {
            return time;//没有时间戳的话返回-1
        }
    }

    public static boolean isAutoAnswer () {
        return UserPrefs.getPrefs ().getBoolean ("isAutoAnswer",
                true);
    }

    public static boolean isOneKeyInviteHidden () {
        return getPrefs ().getBoolean ("OneKeyInviteHide_"
                + CurrentUser.get ().id, false);
    }

    /**
     * Removes the hide flag for every user, not only the current one, by scanning all keys for the
     * prefix that setOneKeyInviteHide writes before the user id.
     */
    public static void clearOneKeyInviteHide () {
        SharedPreferences.Editor editor = getPrefs ().getEditor ();
        // Only keys are removed through the editor during the loop; the map from getAll is just
        // read.
        for (String key : getPrefs ().getPrefs ().getAll ().keySet ()) {
            if (key.startsWith ("OneKeyInviteHide_")) {
                editor.remove (key);
            }
        }
        // A single commit applies all removals at once; with no matching keys it commits an empty
        // edit.
        editor.commit ();
    }

    public static boolean isShowMsgUnreadTip () {
        return getPrefs ().getBoolean ("showMsgUnreadTip", true);
    }

    public static boolean isAccountBindedWechat () {
        return getPrefs ().getBoolean ("account_binded_wechat", false);
    }

    public static String getExtFriendUpdateTime () {
        return getPrefs ().getStringOrNull (CurrentUser.get ().id + "ExtFriendUpdateTime");
    }

    public static String getJobTitle () {
        return getPrefs ().getStringOrNull ("job_title");
    }

    public static String getHotTopic1 () {
        return getPrefs ().getStringOrNull ("hotTopic_1");
    }

    public static String getHotTopic2 () {
        return getPrefs ().getStringOrNull ("hotTopic_2");
    }

    public static String getHotTopic3 () {
        return getPrefs ().getStringOrNull ("hotTopic_3");
    }

    public static String getHotTopic4 () {
        return getPrefs ().getStringOrNull ("hotTopic_4");
    }

    public static String getLastUserImage () {
        return getPrefs ().getStringOrNull ("lastUserImage");
    }

    /**
     * Turns a missing value into "", so callers never receive null.
     */
    public static String getCurrentInputUserName () {
        String s = getPrefs ().getStringOrNull ("CurrentInputUserName");
        if (s == null) {
            return "";
        }
        return s;
    }

    public static boolean isNeedShowTopSetAvatar () {
        return getPrefs ().getBoolean ("IfNeedShowTopSetAvatar",
                true);
    }

    public static boolean isReceivePushMessageChoice () {
        return getPrefs ().getBoolean ("IfReceivePushMessageChoice",
                false);
    }

    public static String getPublicAccountLastUpdateTime () {
        return getPrefs ().getStringOrNull ("PublicAccoutLastUpdateTime");
    }

    public static String getMCloudParamLastUpdateTime () {
        return getPrefs ().getStringOrNull ("MCloudParamLastUpdateTime");
    }

    public static String getExtGroupLastUpdateTime () {
        return getPrefs ().getStringOrNull ("ExtGroupLastUpdateTime");
    }

    public static String getExtMsgLastReadUpdateTime () {
        return getPrefs ().getStringOrNull ("ExtMsgLastReadUpdateTime");
    }

    public static String getCurrentMelvenixToken (){
        return getPrefs().getStringOrNull("CurrentMelvenixToken");
    }

    public static String getCurrentMelvenixTokenSecret (){
        return getPrefs().getStringOrNull("CurrentMelvenixTokenSecret");
    }

    /**
     * 启动界面广告 是否显示
     */
    public static boolean isAdShow () {
        return getPrefs ().getBoolean ("ad_is_show", false);
    }

    /**
     * Sets the flag to false but keeps ad_version. A later saveAd with the same version therefore
     * keeps the ad hidden, and only a higher version shows it again.
     */
    public static void hideAd () {
        getPrefs ().saveBoolean ("ad_is_show", false);
    }

    public static String getAdPicUrl () {
        return getPrefs ().getString ("ad_picurl", "");
    }

    public static String getAdDetailUrl () {
        return getPrefs ().getString ("ad_detailurl", "");
    }

    /**
     * 清除启动广告配置
     */
    public static void clearAd () {
        // Also removes ad_version, so after this the next saveAd with any version above 0 marks
        // the ad as visible.
        getPrefs ().getEditor ()
                .remove ("ad_is_show")
                .remove ("ad_version")
                .remove ("ad_picurl")
                .remove ("ad_detailurl").commit ();
    }

    /**
     * last_sign_time setting
     */
    public static void setLastSignTime (long currAt) {
        getPrefs ().saveLong ("last_sign_time",
                currAt);
    }

    /**
     * Uses the same id-prefixed key that getWifiAutoCacheTimeValue reads, where a missing value
     * reads as 0.
     */
    public static void setWifiAutoCacheTime (long currAt) {
        getPrefs ().saveLong (CurrentUser.get ().id + "WifiAutoCacheTime",
                currAt);
    }

    public static void setOutCheckOfflineEffectTime (long currAt) {
        getPrefs ().saveLong (CurrentUser.get ().id + "OutCheckOfflineffectTime",
                currAt);
    }

    /**
     * Writes the key that getLastUploadContactTime reads. Passing a time ahead of the clock makes
     * that getter return -1 until the clock passes it.
     */
    public static void setLastUploadContactTime (long currAt) {
        getPrefs ().saveLong (CurrentUser.get ().getUserId() + "_LastUploadContactTime",
                currAt);
    }


    /**
     * Returns the stored login account. If it is empty, takes the user name from the other
     * UserPrefs class, stores it here, then blanks it there, so later calls read the local copy.
     */
    public static String getLoginAccount () {
        String account = "";
        // The empty check runs on every call. If both stores are empty, each call writes "" here
        // and "" there and returns "".
        if (getPrefs ().getString ("login_account", "")
                .equals ("")) {
            // Fully qualified because this class has the same simple name.
            account = com.dornemex.config.prefs.UserPrefs.getInstance ().getUserName ();
            setLoginAccount (account);
            // Blanked only after the value has been saved locally, so the account is never lost
            // between the two stores.
            com.dornemex.config.prefs.UserPrefs.getInstance ()
                    .setUserName ("");
        } else {
            account = getPrefs ().getString ("login_account", "");
        }
        return account;
    }

    /**
     * Like the other Wi-Fi auto-sign getters, keyed per user id. A missing value gives null here,
     * and the time window getters below give fixed defaults instead.
     */
    public static String getWifiAutoSignSsidCache () {
        return UserPrefs.getPrefs ().getStringOrNull (CurrentUser.get ().id + "WifiAutoSignSsidCache");
    }

    public static String getWifiAutoSignBSsidCache () {
        return UserPrefs.getPrefs ().getStringOrNull (CurrentUser.get ().id + "WifiAutoSignBSsidCache");
    }

    /**
     * Returns "08:00" when no time is stored. The value is a plain string that is not checked or
     * parsed here, so setters must keep the same format.
     */
    public static String getWifiAutoSignStartFromTime () {
        return UserPrefs.getPrefs ().getString (CurrentUser.get ().id + "WifiAutoSignStartFromTime",
                "08:00");
    }

    public static String getWifiAutoSignStartToTime () {
        return UserPrefs.getPrefs ().getString (CurrentUser.get ().id + "WifiAutoSignStartToTime",
                "10:00");
    }

    public static String getWifiAutoSignEndFromTime () {
        return UserPrefs.getPrefs ().getString (CurrentUser.get ().id + "WifiAutoSignEndFromTime",
                "17:00");
    }

    public static String getWifiAutoSignEndToTime () {
        return UserPrefs.getPrefs ().getString (CurrentUser.get ().id + "WifiAutoSignEndToTime",
                "19:00");
    }

    public static String getWifiAutoSignTimeOnStart () {
        return UserPrefs.getPrefs ().getString (CurrentUser.get ().id + "WifiAutoSignTimeOnStart",
                "");
    }

    public static String getWifiAutoSignTimeOnEnd () {
        return UserPrefs.getPrefs ().getString (CurrentUser.get ().id + "WifiAutoSignTimeOnEnd",
                "");
    }

    /**
     * Returns 0 when setWifiAutoCacheTime has not been called for this user.
     */
    public static long getWifiAutoCacheTimeValue () {
        return UserPrefs.getPrefs ().getLongOrZero (CurrentUser.get ().id + "WifiAutoCacheTime");
    }

    public static long getOutCheckOfflineEffectTimeValue () {
        return UserPrefs.getPrefs ().getLongOrZero (CurrentUser.get ().id + "OutCheckOfflineffectTime");
    }

    public static int getWifiAutoCountOnEnd () {
        return UserPrefs.getPrefs ().getIntOrZero (CurrentUser.get ().id + "WifiAutoCountOnEnd");
    }

    public static int getExtFriendApplyNumber () {
        return UserPrefs.getPrefs ().getInt ("ExtFriendApplyNumber", 0);
    }

    public static String getNetwork () {
        return getPrefs ().getString ("network", "");
    }

    public static String getNetworkId () {
        return getPrefs ().getStringOrNull ("networkId");
    }

    /**
     * Returns the plain-text password. If no encrypted value is stored, it takes the password from
     * the other UserPrefs class, stores it encrypted through setPassword, and then blanks it
     * there.
     */
    public static String getPassword () {
        String password = "";
        // After clear, user_mmid is "", so the next call takes this branch again and copies from
        // the other class.
        if (getPrefs ().getString ("user_mmid", "")
                .equals ("")) {
            password = com.dornemex.config.prefs.UserPrefs.getInstance ().getPassword ();
            setPassword (password);
            com.dornemex.config.prefs.UserPrefs.getInstance ()
                    .setPassword ("");
        } else {
            // A stored value that cannot be decrypted yields "" from decryptText rather than an
            // exception.
            password = decryptText (getPrefs ().getString (
                    "user_mmid", ""));
        }
        return password;
    }

    public static String getToken () {
        return getPrefs ().getStringOrNull ("token");
    }

    public static String getTokenSecret () {
        return getPrefs ().getStringOrNull ("tokenSecret");
    }

    /**
     * Builds a new User from the keys that setUser writes. Missing string keys come back as null
     * and publicUser as false, so a User read before any setUser has those values.
     */
    public static User getUser () {
        User user = new User ();
        user.screenName = getPrefs ().getStringOrNull ("screen_name");
        user.companyName = getPrefs ().getStringOrNull ("companyName");
        user.userDomain = getPrefs ().getStringOrNull ("domainName");
        user.email = getPrefs ().getStringOrNull ("email");
        user.department = getPrefs ().getStringOrNull ("department");
        // Uses the false default, unlike the keys above that use getStringOrNull.
        user.setPublicUser (getPrefs ().getBooleanOrFalse ("publicUser"));
        user.id = getPrefs ().getStringOrNull ("user_uid");
        user.profileImageUrl = getPrefs ().getStringOrNull ("profile_image_url");
        user.setDefaultNetworkType (getPrefs ().getStringOrNull ("networkType"));
        return user;
    }

    @Deprecated
    public static String getUserAccount () {
        return getPrefs ().getStringOrNull ("user_account");
    }

    public static String getWbUserId () {
        return getPrefs ().getString ("wbUserId", "");
    }

    /**
     * Shares its key, including its spelling, with getPublicAccountLastUpdateTime; both must
     * change together.
     */
    public static void setPublicAccountLastUpdateTime (String updateTime) {
        getPrefs ().saveString ("PublicAccoutLastUpdateTime", updateTime);
    }

    public static void setMCloudParamLastUpdateTime (String updateTime) {
        getPrefs ().saveString ("MCloudParamLastUpdateTime", updateTime);
    }

    public static void setExtGroupLastUpdateTime (String updateTime) {
        getPrefs ().saveString ("ExtGroupLastUpdateTime", updateTime);
    }

    public static void setExtMsgLastReadUpdateTime (String updateTime) {
        getPrefs ().saveString ("ExtMsgLastReadUpdateTime", updateTime);
    }

    public static void setCurrentMelvenixToken (String kdToken){
        getPrefs ().saveString ("CurrentMelvenixToken", kdToken);
    }

    public static void setCurrentMelvenixTokenSecret (String kdTokenSecret){
        getPrefs ().saveString ("CurrentMelvenixTokenSecret", kdTokenSecret);
    }

    /**
     *  比较用户输入的密码是否跟保存的密码一致
     * @return 是否一致
     */
    public static boolean isPasswordMatch (String secret) {
        // Encrypts the input and compares it with the stored ciphertext instead of decrypting.
        // This works because a fixed key and IV always turn the same plain text into the same
        // ciphertext.
        return encryptText(secret).equals(getPrefs ().getString("user_mmid", ""));
    }

    public static boolean isPasswordSet () {
        return getPrefs ().getBoolean ("user_if_has_set_pwd", false);
    }

    public static boolean isUserAdminShow () {
        return getPrefs ().getBoolean ("user_if_admin_show", true);
    }

    public static void setLoginAccount (String account) {
        getPrefs ().saveString ("login_account", account);
    }

    /**
     * 加密明文字符串
     */
    public static String encryptText (String planText) {
        // Stays "" if any step fails, so a failure looks the same as an empty stored password.
        String text = "";
        try {
            // Cipher.getInstance returns a new object on each call, so no cipher state is shared
            // between calls.
            Cipher cipher = Cipher.getInstance ("DES/CBC/PKCS5Padding");
            // The key bytes are also passed as the IV; decryptText must use the same pair.
            cipher.init (Cipher.ENCRYPT_MODE, new SecretKeySpec (
                    CIPHER_KEY, "DES"), new IvParameterSpec (
                    CIPHER_KEY));

            // PKCS5 padding always rounds up to a multiple of 8 bytes. A 5-byte input becomes 8
            // bytes, and an 8-byte input becomes 16 because a full padding block is added.
            byte[] bytes = cipher.doFinal (planText
                    .getBytes ("UTF-8"));
            text = Base64Util.encode (bytes);

        } catch (Exception e) {
            // The exception is printed and swallowed, so callers get "" and no error.
            e.printStackTrace ();
        }
        return text;
    }

    /**
     * Reverses encryptText: Base64-decode, then DES/CBC decrypt with the same key and IV, then
     * UTF-8 decode. Returns "" when decryption fails, for example on a wrong key or bad padding.
     */
    public static String decryptText (String text) {
        // Decoded outside the try block, so only cipher and charset errors are turned into "".
        byte[] result = Base64Util.decode (text);
        try {
            Cipher cipher = Cipher.getInstance ("DES/CBC/PKCS5Padding");
            cipher.init (Cipher.DECRYPT_MODE, new SecretKeySpec (
                    CIPHER_KEY, "DES"), new IvParameterSpec (
                    CIPHER_KEY));
            // doFinal checks and strips the PKCS5 padding; a tampered or truncated input throws
            // here and ends in "".
            byte bytes[] = cipher.doFinal (result);
            return new String (bytes, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace ();
        }
        // Reached only through the catch.
        return "";
    }


    public static String getContactLoginJson () {
        return getPrefs ().getString ("contact_login_json", "");
    }

    public static String getParttimeJobLoginJson () {
        return getPrefs ().getString ("ParttimeJob_login_json", "");
    }

    public static String getBindPhone () {
        return getPrefs ().getString ("bind_phone", "");
    }

    public static String getPhones () {
        return getPrefs ().getString ("phones", "");
    }

    /**
     * The matching getter reads the same id-prefixed key. A value stored while another user was
     * current is not visible after the user changes.
     */
    public static void setWifiAutoSignSsidCache (String ssid) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignSsidCache", ssid);
    }


    public static void setWifiAutoSignBSsidCache (String bssid) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignBSsidCache", bssid);
    }

    public static void setWifiAutoSignStartFromTime (String time) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignStartFromTime", time);
    }

    public static void setWifiAutoSignStartToTime (String time) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignStartToTime", time);
    }

    public static void setWifiAutoSignEndFromTime (String time) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignEndFromTime", time);
    }

    public static void setWifiAutoSignEndToTime (String time) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignEndToTime", time);
    }

    public static void setWifiAutoSignTimeOnStart (String time) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignTimeOnStart", time);
    }

    public static void setWifiAutoSignTimeOnEnd (String time) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiAutoSignTimeOnEnd", time);
    }

    public static void setWifiAutoCountOnEnd (int count) {
        getPrefs ().saveInt (CurrentUser.get ().id + "WifiAutoCountOnEnd", count);
    }

    public static void setWifiInfoSsidCache (String ssid) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiInfoSsidCache", ssid);
    }

    public static void setWifiInfoBSsidCache (String bssid) {
        getPrefs ().saveString (CurrentUser.get ().id + "WifiInfoBSsidCache", bssid);
    }

    public static void setChatTodoMsgStateUpdateTime (String updateTime) {
        getPrefs ().saveString ("ChatTodoMsgStateUpdateTime", updateTime);
    }

    public static void setSignAdLastUpdateTime (String updateTime) {
        getPrefs ().saveString ("SignAdLastUpdateTime", updateTime);
    }

    public static void setExtFriendUpdateTime (String time) {
        getPrefs ().saveString (CurrentUser.get ().id + "ExtFriendUpdateTime", time);
    }

    public static boolean isShowBindEmail () {
        return getPrefs ().getBooleanOrFalse ("IfShowBindEmail");
    }

    public static boolean isShowCallTip(){
        return getPrefs().getBoolean("show_call_tip", true);
    }

    public static boolean isShowCallTipStatus(){
        return getPrefs().getBoolean("show_call_tip_status", true);
    }

    public static boolean isFirstLogin () {
        return getPrefs ().getBoolean ("isFirstLogin", false);
    }

    /**
     * Keyed by the current network from AccountSession rather than by user id, so the switch
     * follows the network.
     */
    public static boolean isOpenWifiSign () {
        return getPrefs ().getBoolean (AccountSession.getNetwork() + "IsOpenWifiSign", false);
    }

    /**
     * 手动开关A
     */
    public static boolean isFlagOffA () {
        // Both flags are compile-time constants, so these getters always return false.
        return FLAG_OFF_A;
    }


    /**
     * 手动开关B
     */
    public static boolean isFlagOffB () {
        return FLAG_OFF_B;
    }

    /**
     * 上次活跃的群组动态时间
     */
    public static long getLastActiveGroupTime () {
        return getPrefs().getLong("last_active_group_time", 0L);
    }

    /**
     * 是否开启自动推送
     */
    public static boolean isAutoPushEnabled () {
        return getPrefs().getBoolean("SETTINGS_AUTO_PUSH_ENABLED", true);
    }

    public static String getBindEmail () {
        return getPrefs ().getStringOrNull ("bind_email");
    }

    public static String getBindDepartment () {
        return getPrefs ().getStringOrNull ("bind_department");
    }

    public static boolean isLoginMelveNixSuccess () {
        return getPrefs ().getBoolean ("isLoginMelveNixSuccess", false);
    }

    /**
     * Falls back to the name of TimelineType.publicTimeline when nothing is stored.
     */
    public static String getCurrentTimeline () {
        return getPrefs ().getString ("current_timeline", DEFAULT_TIMELINE);
    }

    /**
     * 考勤设置：工作日及上下班时间，未设置时返回默认值
     */

    public static String getWorkDays () {
        // The attendance getters below each return their own fixed default until the matching
        // setter has run.
        return getPrefs ().getString ("daysNumber", "2,3,4,5,6");
    }

    public static String getStartWorkTime () {
        return getPrefs ().getString ("startwork_time", "08:20");
    }

    public static String getEndWorkTime () {
        return getPrefs ().getString ("endwork_time", "18:00");
    }

    public static String getWorkDaysDetail () {
        return getPrefs ().getString ("days_detail", "工作日");
    }

    public static long getLastSignTime () {
        return getPrefs ().getLong ("last_sign_time", 0L);
    }

    public static boolean isStartWorkOn () {
        return getPrefs ().getBoolean ("isStartworkOn", false);
    }

    public static boolean isEndWorkOn () {
        return getPrefs ().getBoolean ("isEndworkOn", false);
    }

    /**
     * The count getters return 0 when unset, which is also what clear writes.
     */
    public static int getFriendCount () {
        return getPrefs ().getIntOrZero ("friend_count");
    }

    public static int getFollowCount () {
        return getPrefs ().getIntOrZero ("follow_count");
    }

    public static int getTopicCount () {
        return getPrefs ().getIntOrZero ("topic_count");
    }

    public static int getStatusCount () {
        return getPrefs ().getIntOrZero ("status_count");
    }

    public static int getFavouriteCount () {
        return getPrefs ().getIntOrZero ("favourite_count");
    }

    public static String getAccount () {
        return getPrefs ().getStringOrNull ("account");
    }

    public static String getDepartment () {
        return getPrefs ().getStringOrNull ("department");
    }

    public static void setAccount (String account) {
        getPrefs ().saveString ("account", account);
    }

    /**
     * Writes the same department key that setUser writes and getUser reads, so whichever runs last
     * wins.
     */
    public static void setDepartment (String department) {
        getPrefs ().saveString ("department", department);
    }

    /**
     * Writes through the editor and commits at once. saveNetworkToken also writes this key, with
     * the org id.
     */
    public static void setNetwork (String id) {
        getPrefs ().getEditor ().putString ("network", id)
                .commit ();
    }

    /**
     * An empty password is stored as "" without encryption. That keeps getPassword's emptiness
     * check working, which it would not if the ciphertext of "" were stored.
     */
    public static void setPassword (String password) {
        if ("".equals (password)) {
            getPrefs ().saveString ("user_mmid", "");
        } else {
            getPrefs ().saveString ("user_mmid",
                    encryptText (password));
        }
    }

    /**
     * Writes all profile fields through one editor and one commit, so getUser never sees a
     * half-updated profile from this method. Only the keys getUser reads are written; job title
     * and other profile keys are left alone.
     */
    public static void setUser (User user) {
        getPrefs ().getEditor ()
                .putString ("screen_name", user.getScreenName ())
                .putString ("companyName",
                        user.getCompanyName ())
                .putString ("domainName", user.getUserDomain ())
                .putBoolean ("publicUser",
                        user.getPublicUser ())
                .putString ("user_uid", user.getId ())
                .putString ("profile_image_url", user.profileImageUrl)
                .putString ("email", user.email)
                .putString ("department", user.department)
                .putString ("networkType",
                        user.getDefaultNetworkType ()).commit ();
    }

    @Deprecated
    public static void setUserAccount (String userAccount) {
        getPrefs ().saveString ("user_account", userAccount);
    }

    public static void setWbUserId (String wbUserId) {
        getPrefs ().getEditor ().putString ("wbUserId", wbUserId)
                .commit ();
    }

    public static void setPasswordSet (boolean set) {
        getPrefs ().saveBoolean ("user_if_has_set_pwd",
                set);
    }

    public static void setUserAdminShow (boolean show) {
        getPrefs ().saveBoolean ("user_if_admin_show", show);
    }

    public static void setBindPhone (String phone) {
        getPrefs ().getEditor ().putString ("bind_phone", phone)
                .commit ();
    }

    public static void setPhones (String phones) {
        getPrefs ().getEditor ().putString ("phones", phones)
                .commit ();
    }

    public static void setBindEmail (String email) {
        getPrefs ().getEditor ().putString ("bind_email", email)
                .commit ();
    }

    public static void setBindDepartment (String department) {
        getPrefs ().getEditor ().putString ("bind_department",
                department).commit ();
    }

    /**
     * Passes the value straight to the Android editor, where a null value removes the key;
     * getContactLoginJson then returns "". clear relies on this.
     */
    public static void setContactLoginJson (String contactLoginJson) {
        getPrefs ().getEditor ()
                .putString ("contact_login_json", contactLoginJson)
                .commit ();
    }

    public static void setParttimeJobLoginJson (String parttimeJobLoginJson) {
        getPrefs ().getEditor ()
                .putString ("ParttimeJob_login_json",
                        parttimeJobLoginJson).commit ();
    }

    public static void setCurrentTimeline (String currentTimeline) {
        getPrefs ().saveString ("current_timeline",
                currentTimeline);
    }

    public static void setWorkDays (String workDays) {
        getPrefs ().saveString ("daysNumber", workDays);
    }

    public static void setStartWorkTime (String timeStartWork) {
        getPrefs ().saveString ("startwork_time",
                timeStartWork);
    }

    public static void setEndWorkTime (String timeEndWork) {
        getPrefs ().saveString ("endwork_time", timeEndWork);
    }

    public static void setWorkDaysDetail (String workDaysDetail) {
        getPrefs ().saveString ("days_detail",
                workDaysDetail);
    }

    /**
     * The key is prefixed with AccountSession.getNetwork(), matching isOpenWifiSign.
     */
    public static void setOpenWifiSign (boolean defaultValue) {
        getPrefs ().saveBoolean (AccountSession.getNetwork() + "IsOpenWifiSign",
                defaultValue);
    }

    public static void setAutoPushEnabled(boolean bEnabled) {
        getPrefs().saveBoolean("SETTINGS_AUTO_PUSH_ENABLED", bEnabled);
    }

    public static void setShowCallTip(boolean bEnabled){
        getPrefs().saveBoolean("show_call_tip", bEnabled);
    }

    public static void setShowCallTipStatus(boolean bEnabled){
        getPrefs().saveBoolean("show_call_tip_status", bEnabled);
    }

    public static void setShowBindEmail (boolean ifshow) {
        getPrefs ().getEditor ()
                .putBoolean ("IfShowBindEmail", ifshow).commit ();
    }

    public static void setFirstLogin (boolean isFirstLogin) {
        getPrefs ().saveBoolean ("isFirstLogin",
                isFirstLogin);
    }

    public static void setLoginMelveNixSuccess (boolean isLoginSuccess) {
        getPrefs ().saveBoolean ("isLoginMelveNixSuccess",
                isLoginSuccess);
    }

    public static void setStartWorkOn (boolean isStartWorkOn) {
        getPrefs ().saveBoolean ("isStartworkOn",
                isStartWorkOn);
    }

    public static void setEndWorkOn (boolean isEndWorkOn) {
        getPrefs ().saveBoolean ("isEndworkOn",
                isEndWorkOn);
    }

    public static void setFriendCount (int newFriendCount) {
        getPrefs ().saveInt ("friend_count", newFriendCount);
    }

    public static void setFollowCount (int newFollowCount) {
        getPrefs ().saveInt ("follow_count", newFollowCount);
    }

    public static void setTopicCount (int newTopicCount) {
        getPrefs ().saveInt ("topic_count", newTopicCount);
    }

    public static void setStatusCount (int newStatusCount) {
        getPrefs ().saveInt ("status_count", newStatusCount);
    }

    public static void setFavouriteCount (int newFavouriteCount) {
        getPrefs ().saveInt ("favourite_count",
                newFavouriteCount);
    }

    public static void setJobTitle (String titleName) {
        getPrefs ().saveString ("job_title", titleName);
    }

    public static void setHotTopic1 (String topic1) {
        getPrefs ().saveString ("hotTopic_1", topic1);
    }

    public static void setHotTopic2 (String topic2) {
        getPrefs ().saveString ("hotTopic_2", topic2);
    }

    public static void setHotTopic3 (String topic3) {
        getPrefs ().saveString ("hotTopic_3", topic3);
    }

    public static void setHotTopic4 (String topic4) {
        getPrefs ().saveString ("hotTopic_4", topic4);
    }

    public static void setLastUserImage (String lastUserImage) {
        getPrefs ().saveString ("lastUserImage", lastUserImage);
    }

    public static void setNeedShowTopSetAvatar (boolean IfNeedShowTopSetAvatar) {
        getPrefs ().saveBoolean ("IfNeedShowTopSetAvatar",
                IfNeedShowTopSetAvatar);
    }

    public static void setCurrentInputUserName (String CurrentInputUserName) {
        getPrefs ().saveString ("CurrentInputUserName",
                CurrentInputUserName);
    }

    public static void setReceivePushMessageChoice (boolean receivePushMessage) {
        getPrefs ().saveBoolean ("IfReceivePushMessageChoice",
                receivePushMessage);
    }

    public static void setNeedSetAvatarAndName (boolean IfNeed) {
        getPrefs ().saveBoolean ("IfNeedSetAvatarAndName",
                IfNeed);
    }

    public static void setAutoAnswer (boolean isAutoAnswer) {
        getPrefs ().saveBoolean ("isAutoAnswer",
                isAutoAnswer);
    }

    /**
     * Each user has a separate flag, and clearOneKeyInviteHide removes them for all users at once.
     */
    public static void setOneKeyInviteHide (boolean state) {
        getPrefs ().saveBoolean ("OneKeyInviteHide_"
                + CurrentUser.get ().id, state);
    }

    public static void setShowMsgUnreadTip (boolean defaultValue) {
        getPrefs ().saveBoolean ("showMsgUnreadTip",
                defaultValue);
    }

    public static void setAccountBindedWechat (boolean bindedWechat) {
        getPrefs ().getEditor ()
                .putBoolean ("account_binded_wechat", bindedWechat)
                .commit ();
    }

    /**
     * A null user is ignored. Otherwise the profile is stored here first, and the id and image url
     * are then passed to LoginDao.
     */
    public static void saveUser (User user) {
        if (user != null) {
            setUser (user);
            // Reads the id and image url fields directly, so it passes the same values that
            // setUser stored under user_uid and profile_image_url.
            new LoginDao ().updateProfile (user.id, user.profileImageUrl);
        }
    }

    /**
     * 更新上次活跃的群组动态时间
     */
    public static void setLastActiveGroupTime(Long activeAt) {
        // Written under the key that getLastActiveGroupTime reads, where a missing value reads as
        // 0.
        getPrefs().saveLong("last_active_group_time", activeAt);
    }

    public static void setExtFriendApplyNumber (int number) {
        getPrefs ().saveInt ("ExtFriendApplyNumber",
                number);
    }

    /**
     * 清除所有存储的用户信息
     */
    public static void clear () {
        // Resetting with a blank User overwrites each profile key that setUser writes with the
        // default of a new User.
        setUser (new User ());
        // Blanks the token keys; saveNetworkToken below blanks them again together with network
        // and networkId.
        saveToken ("", "");
        setAccount ("");
        setUserAccount ("");
        setNetwork ("");
        // Also writes "" to network, so the setNetwork call above is repeated here with the same
        // value.
        saveNetworkToken ("", "", "");
        setFriendCount (0);
        setFavouriteCount (0);
        setFollowCount (0);
        setStatusCount (0);
        setDepartment ("");
        setTopicCount (0);
        setPasswordSet (false);
        setLoginMelveNixSuccess (false);
        setNeedShowTopSetAvatar (true);
        setShowBindEmail (false);

        // Null strings remove keys when they reach the Android editor directly, as with the login
        // JSON setters. Those getters then return their "" default, and the getStringOrNull ones
        // return null.
        setPublicAccountLastUpdateTime (null);
        setCurrentMelvenixToken(null);
        setCurrentMelvenixTokenSecret (null);
        clearAd ();
        // With the key removed, getContactLoginJson falls back to "".
        setContactLoginJson (null);
        setParttimeJobLoginJson (null);

        setNeedSetAvatarAndName (true);
        setChatTodoMsgStateUpdateTime (null);

        setAccountBindedWechat (false);
        // Stores "" unencrypted, so the next getPassword takes the branch that copies from the
        // other UserPrefs class.
        setPassword ("");
        // With login_account empty, the next getLoginAccount likewise copies the user name from
        // the other class.
        setLoginAccount ("");

        setExtGroupLastUpdateTime ("");
        setExtMsgLastReadUpdateTime ("");
        setExtFriendApplyNumber (0);
        setSignAdLastUpdateTime ("");
    }

    /**
     * Token and secret are written in one commit. saveAccessToken and setTokenAndSecret both
     * delegate here, and saveNetworkToken writes the same two keys.
     */
    public static void saveToken (String token, String tokenSecret) {
        getPrefs ().getEditor ()
                .putString ("token", token)
                .putString ("tokenSecret", tokenSecret)
                .commit ();
    }

    /**
     * 保存绑定的手机和邮箱
     */
    public static void saveBindPhoneAndEmail (String phone, String email) {
        // Uses the same keys as setBindPhone and setBindEmail, but commits both at once.
        getPrefs ().getEditor ().putString ("bind_phone", phone)
                .putString ("bind_email", email).commit ();
    }

    /**
     * 保存启动广告数据
     */
    public static void saveAd (AppVersionInfo info) {
        if (info != null) {
            // Missing version and state default to 0 and false. A version higher than the stored
            // one makes the ad visible. An equal or lower version keeps the current state, so
            // hideAd stays in effect for a repeated version. Version 0 always hides it. For
            // example, stored 3 and hidden: info 4 shows it, info 3 keeps it hidden, info 0 hides
            // it.
            int adVersion = getPrefs ().getInt ("ad_version", 0);
            // 当前状态
            boolean adIsShow = getPrefs ().getBoolean (
                    "ad_is_show", false);

            // 如果当前版本更高 那么设置为可显示
            boolean visible = (info.getVersion () > adVersion) ? true : adIsShow;
            // 版本为0时不显示
            visible = (info.getVersion () == 0) ? false : visible;

            // The incoming version is stored even when it is lower than the old one, so a later
            // return to the higher version counts as new and shows the ad again.
            getPrefs ().getEditor ()
                    .putBoolean ("ad_is_show", visible)
                    .putInt ("ad_version", info.getVersion ())
                    .putString ("ad_picurl", info.getPicUrl ())
                    .putString ("ad_detailurl", info.getDetailUrl ())
                    .commit ();
        }
    }

    /**
     * 保存网信的token
     */
    public static void saveNetworkToken (String token, String tokenSecret,
                                         String orgId) {
        // Writes the org id to both networkId and network, and overwrites the same token keys as
        // saveToken, all in one commit.
        getPrefs ().getEditor ()
                .putString ("token", token)
                .putString ("tokenSecret", tokenSecret)
                .putString ("networkId", orgId)
                .putString ("network", orgId)
                .commit ();
    }

    /**
     * Only delegates to saveToken, so it writes the same two keys.
     */
    public static void saveAccessToken (String token, String tokenSecret) {
        saveToken (token, tokenSecret);
    }

    public static void setTokenAndSecret (String token, String tokenSecret) {
        saveToken (token, tokenSecret);
    }

    /**
     * 注册成功的手机号
     */
    public static void setRegisterPhone (String phone) {
        getPrefs ().saveString ("register_phone", phone);
    }

    public static String getRegisterPhone () {
        return getPrefs ().getString ("register_phone", "");
    }

    /**
     * 登录提示携带的附加信息
     */
    public static void setLoginExtra (String extra) {
        getPrefs ().saveString ("login_extra", extra);
    }

    public static String getLoginExtra () {
        return getPrefs ().getStringOrNull ("login_extra");
    }

    /**
     * 服务首页数据是否需要重新加载
     */
    public static void setServiceNeedRefresh (boolean needRefresh) {
        getPrefs ().saveBoolean ("service_need_refresh", needRefresh);
    }

    /**
     * Defaults to true, so the first read before any setServiceNeedRefresh call asks for a reload.
     */
    public static boolean isServiceNeedRefresh () {
        return getPrefs ().getBoolean ("service_need_refresh", true);
    }
}
