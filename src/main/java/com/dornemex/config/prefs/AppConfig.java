/*
 * Holds one process-wide, mutable set of app, login and account settings, reached through
 * getInstance. load calls readManifestMetaData to fill app-level values from the manifest
 * metadata. If that read succeeds, load creates a cache directory under AppPaths.KD_EMP_DIR, named
 * after the AppClientID value. Many account getters act as read-through caches: when their field
 * is empty, they copy a value from a UserPrefs getter into the field and return it, so the setters
 * here change memory only. A separate extras map carries arbitrary keyed objects, which
 * getStringExtra and getIntExtra read back.
 */
package com.dornemex.config.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dornemex.config.AppPaths;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Several fields are public and can be assigned directly; their getters still fall back to
 * UserPrefs whenever the assigned value is null or empty.
 */
@Deprecated
public class AppConfig {

    //////////////////////////////////////////////////// 静态初始化 开始 ////////////////////////////////////////////////////
    public static AppConfig instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
    }

    //////////////////////////////////////////////////// 静态初始化 结束 ////////////////////////////////////////////////////

    //////////////////////////////////////////////////// 字段区 开始 ////////////////////////////////////////////////////
    private String appDirName;
    private int loadRequestType;
    private String loginUrl;
    private String startPage;
    /**
     * umeng渠道号
     */
    private String umengChannel;
    /**
     * shell action context
     */
    private String shellActionContext;
    private String openEndpoint;
    private String unusedHost;

    /**
     * Set when the instance is built, so EContactApplication.getInstance() must already return the
     * application before the first getInstance call; withContext and setContext can replace it
     * later.
     */
    private Context context = EContactApplication.getInstance().getApplicationContext();
    /**
     * Stays null until load succeeds or setCacheDir is called.
     */
    private String cacheDir;

    private String cust3gNo;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 密码
     */
    private String password;
    private String deviceId;
    private String deviceToken;
    public String userPhone;
    public String accountId;
    private String orgId;
    private String oId;

    public String loginAccount;
    public String displayName;
    public String tenantId;
    public String openCorpId;
    public String openTenantId;
    public String employeeId;

    public boolean hasDemo;
    private String storageRoot;
    public String gatewayUrl;
    private String clientId;
    private String clientSecret;

    private String customerToken;
    private String ssoToken;
    private String serverAddress;
    private JSONObject extraJson;

    public String openToken;
    private String openId;
    public String openExtra;

    /**
     * Starts empty; putExtra adds entries to it, and setExtras swaps in the caller's map by
     * reference, so later puts land in that caller's map.
     */
    private Map<String, Object> extraInMap = new HashMap<>();

    public String accessToken;
    public String refreshToken;
    private boolean cloudEnabled;
    private int loginType;
    private String sessionId;
    private String open_bizId;
    private String open_companyName;
    private String open_name;
    private String open_gender;
    private String open_photoUrl;

    private String remoteAddress;
    private String unusedFlag;
    private String unusedSuffix;

    private String appTitle;
    private String appSubtitle;
    //////////////////////////////////////////////////// 字段区 结束 ////////////////////////////////////////////////////

    //////////////////////////////////////////////////// 行为区 开始 ////////////////////////////////////////////////////

    /**
     * 读取AndroidManifest.xml中定义的一些元数据
     */
    public boolean readManifestMetaData() {
        boolean isReaded = false;
        PackageManager pm = context.getPackageManager();
        try {
            // Only PackageManager.NameNotFoundException leads to a false result; the reads below
            // assume that metaData is present.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // appDir使用clientid来进行填补。
            setAppDirName(String.valueOf(applicationInfo.metaData.get("AppClientID")));
            // getInt gives 0 when LoadRequestType is absent, while each getString call below gives
            // null for an absent key.
            setLoadRequestType(applicationInfo.metaData.getInt("LoadRequestType"));
            setStartPage(applicationInfo.metaData.getString("StartPage"));
            this.setUmengChannel(applicationInfo.metaData.getString("UMENG_CHANNEL"));
            this.setShellActionContext(applicationInfo.metaData.getString("shell_action_context"));
            this.setOpenEndpoint(applicationInfo.metaData.getString("open_endpoint"));
            // Set only after every metadata read above has run, so true means all six values were
            // assigned.
            isReaded = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isReaded;
    }


    /**
     * 获取数据目录路径
     *
     * @return
     */
    public String getDataDirPath() {
        // load appends File.separator and the app directory name to this base path.
        return "" + AppPaths.KD_EMP_DIR;
    }

    /**
     * 读取元数据并创建缓存目录
     * 读取成功返回 true, 否则返回 false
     */
    public boolean load() {
        boolean loadResult = false;
        if (readManifestMetaData()) {
            // For example, with KD_EMP_DIR ending in /kd_emp and an AppClientID of 10101, cacheDir
            // becomes .../kd_emp/10101.
            cacheDir = getDataDirPath() + File.separator + this.appDirName;
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                // load's result depends only on the metadata read, not on whether mkdirs creates
                // the directory.
                dir.mkdirs();
            }
            loadResult = true;
        }

        return loadResult;
    }
    //////////////////////////////////////////////////// 行为区 结束 ////////////////////////////////////////////////////

    public String getLoginUrl() {
        return loginUrl;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getLoadRequestType() {
        return loadRequestType;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getShellActionContext() {
        return shellActionContext;
    }

    ///////////////////////////////////////////////////// 外部使用的方法 开始 ////////////////////////////////////////////////////
    public String getAppDirName() {
        return appDirName;
    }

    public String getDeviceId() {
        // This read-through rule is shared by many getters below, each with its own UserPrefs
        // getter. A null or empty field triggers a UserPrefs read, whose result is stored and
        // returned even when it is itself empty. So while the stored value stays empty, UserPrefs
        // is asked again on every call.
        if (!StrUtils.isEmptyOrNullString(deviceId)) {
            return deviceId;
        } else {
            deviceId = UserPrefs.getInstance().getAppId();
            return deviceId;
        }
    }

    /**
     * The current account's number, which also keys the per-account preferences; same as
     * getCust3gNo2.
     */
    public String getCust3gNo() {
        return getCust3gNo2();
    }

    /**
     * Returns the same value as getCust3gNo and getCust3gNo2.
     */
    public String getUserKey() {
        return getCust3gNo2();
    }

    public String getCust3gNo2() {
        if (!StrUtils.isEmptyOrNullString(cust3gNo)) {
            return cust3gNo;
        } else {
            // setCust3gNo and resetCust3gNo overwrite this cached value in memory only; UserPrefs
            // is read again only while the field is empty.
            this.cust3gNo = UserPrefs.getInstance().getCust3gNo();
            return cust3gNo;
        }
    }

    @Deprecated
    public String getCompanyName() {
        // Reads from CurrentUser on every call; nothing is cached here.
        return CurrentUser.get().getCurrentCompanyName();
    }

    public String getUserName2() {
        if (!StrUtils.isEmptyOrNullString(userName)) {
            return userName;
        } else {
            this.userName = UserPrefs.getInstance().getUserName();
            return userName;
        }
    }

    public String getPassword2() {
        if (!StrUtils.isEmptyOrNullString(password)) {
            return password;
        } else {
            // DesUtils.clearLoginCache sets the field to an empty string, so the next call reads
            // the password from UserPrefs again.
            this.password = UserPrefs.getInstance().getPassword();
            return password;
        }
    }

    public String getCustomerToken() {
        if (!StrUtils.isEmptyOrNullString(customerToken)) {
            return customerToken;
        } else {
            this.customerToken = UserPrefs.getInstance().getServerUrl();
            return customerToken;
        }
    }

    ///////////////////////////////////////////////////// 外部使用的方法 结束 ////////////////////////////////////////////////////

    public Map<String, Object> getExtras() {
        // Returns the live map, so callers can change the extras directly.
        return extraInMap;
    }

    public AppConfig withContext(Context context) {
        this.context = context;
        // Also refreshes storageRoot from ToastUtils2.DeviceInfo.getStoragePath, whereas
        // setContext changes only the context.
        this.storageRoot = ToastUtils2.DeviceInfo.getStoragePath();
        return this;
    }

    public void setHasDemo(boolean hasDemo) {
        this.hasDemo = hasDemo;
    }

    public void setCloudEnabled(boolean cloudEnabled) {
        this.cloudEnabled = cloudEnabled;
    }

    public Context getContext() {
        return context;
    }

    public String getOpenId() {
        return openId;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLoadRequestType(int loadRequestType) {
        this.loadRequestType = loadRequestType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getGatewayUrl() {
        if (!StrUtils.isEmptyOrNullString(gatewayUrl)) {
            return gatewayUrl;
        } else {
            gatewayUrl = UserPrefs.getInstance().getContactStyle();
            return gatewayUrl;
        }
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppSubtitle() {
        return appSubtitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppSubtitle(String appSubtitle) {
        this.appSubtitle = appSubtitle;
    }

    public String getStringExtra(String ext) {
        Object exobj = extraInMap.get(ext);
        // A missing key or a stored null gives null; a value that is not a String makes the cast
        // throw ClassCastException.
        return exobj == null ? null : (String) exobj;

    }

    public int getIntExtra(String ext) {
        Object exobj = extraInMap.get(ext);
        // A missing key or a stored null gives 0; a value that is not an Integer makes the cast
        // throw ClassCastException.
        return exobj == null ? 0 : (Integer) exobj;
    }

    public void setShellActionContext(String shellActionContext) {
        this.shellActionContext = shellActionContext;
    }

    public void setAppDirName(String appDirName) {
        this.appDirName = appDirName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public String getOpenGender() {
        return this.open_gender;
    }

    public String getOpenCompanyName() {
        return this.open_companyName;
    }

    public String getStorageRoot() {
        return this.storageRoot;
    }


    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getoId() {
        return this.oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCust3gNo(String cust3gNo) {
        this.cust3gNo = cust3gNo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Has the same effect as setCust3gNo: only the in-memory field changes.
     */
    public void resetCust3gNo(String cust3gNo) {
        this.cust3gNo = cust3gNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCustomerToken(String customerToken) {
        this.customerToken = customerToken;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setStorageRoot(String storageRoot) {
        this.storageRoot = storageRoot;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOpenCorpId(String openCorpId) {
        this.openCorpId = openCorpId;
    }

    public void setOpenTenantId(String openTenantId) {
        this.openTenantId = openTenantId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTenantId() {
        if (!StrUtils.isEmptyOrNullString(tenantId)) {
            return tenantId;
        } else {
            tenantId = UserPrefs.getInstance().getFuncSwitch();
            return tenantId;
        }
    }

    public String getUserPhone() {
        if (!StrUtils.isEmptyOrNullString(userPhone)) {
            return userPhone;
        } else {
            userPhone = UserPrefs.getInstance().getInviteApprove();
            return userPhone;
        }
    }

    public String getLoginAccount() {
        if (!StrUtils.isEmptyOrNullString(loginAccount)) {
            return loginAccount;
        } else {
            loginAccount = UserPrefs.getInstance().getDefaultHidePhone();
            return loginAccount;
        }
    }

    public String getDisplayName() {
        if (!StrUtils.isEmptyOrNullString(displayName)) {
            return displayName;
        } else {
            displayName = UserPrefs.getInstance().getIntegrationMode();
            return displayName;
        }
    }

    public String getEmployeeId() {
        if (!StrUtils.isEmptyOrNullString(employeeId)) {
            return employeeId;
        } else {
            employeeId = UserPrefs.getInstance().getBossTalkShow();
            return employeeId;
        }
    }

    public String getAccountId() {
        if (!StrUtils.isEmptyOrNullString(accountId)) {
            return accountId;
        } else {
            accountId = UserPrefs.getInstance().getInvitation();
            return accountId;
        }
    }

    public String getOpenCorpId() {
        if (!StrUtils.isEmptyOrNullString(openCorpId)) {
            return openCorpId;
        } else {
            openCorpId = UserPrefs.getInstance().getWifiAutoEnable();
            return openCorpId;
        }
    }

    public String getOpenTenantId() {
        if (!StrUtils.isEmptyOrNullString(openTenantId)) {
            return openTenantId;
        } else {
            openTenantId = UserPrefs.getInstance().getPhotoSignEnable();
            return openTenantId;
        }
    }

    public String getAccessToken() {
        if (!StrUtils.isEmptyOrNullString(accessToken)) {
            return accessToken;
        } else {
            accessToken = UserPrefs.getInstance().getFreeCallEnable();
            return accessToken;
        }
    }

    public String getRefreshToken() {
        if (!StrUtils.isEmptyOrNullString(refreshToken)) {
            return refreshToken;
        } else {
            refreshToken = UserPrefs.getInstance().getGroupTalk();
            return refreshToken;
        }
    }

    public boolean isCloudEnabled() {
        // Only true is kept. While the field is false, every call rereads UserPrefs.isSsoMode, so
        // a setCloudEnabled(false), as done by DesUtils.clearLoginCache, is replaced whenever
        // UserPrefs reports true.
        if (this.cloudEnabled) {
            return cloudEnabled;
        } else {
            this.cloudEnabled = UserPrefs.getInstance().isSsoMode();
            return cloudEnabled;
        }
    }

    public int getLoginType() {
        // Zero counts as unset, so a login type of 0 is never kept, and UserPrefs.getSecurity is
        // asked on each call until it returns a non-zero value.
        if (this.loginType != 0) {
            return loginType;
        } else {
            this.loginType = UserPrefs.getInstance().getSecurity();
            return loginType;
        }
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public boolean getHasDemo() {
        // Follows the same rule as isCloudEnabled: only true is kept, and false triggers a
        // UserPrefs.isBossMember read on each call.
        if (this.hasDemo) {
            return hasDemo;
        } else {
            this.hasDemo = UserPrefs.getInstance().isBossMember();
            return hasDemo;
        }
    }

    public String getStartPage() {
        return startPage;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getSsoToken() {
        if (!StrUtils.isEmptyOrNullString(ssoToken)) {
            return ssoToken;
        } else {
            this.ssoToken = UserPrefs.getInstance().getCurResolvedUserName();
            return ssoToken;
        }
    }

    public String getServerAddress() {
        if (!StrUtils.isEmptyOrNullString(serverAddress)) {
            return serverAddress;
        } else {
            this.serverAddress = UserPrefs.getInstance().getCurInstanceName();
            return serverAddress;
        }
    }

    public String getOpenBizId() {
        return open_bizId;
    }

    public String getOpenName() {
        return open_name;
    }

    public String getOpenPhotoUrl() {
        return open_photoUrl;
    }

    public String getOpenEndpoint() {
        return openEndpoint;
    }

    public void setOpenEndpoint(String openEndpoint) {
        this.openEndpoint = openEndpoint;
    }

    public void setOpenGender(String open_gender) {
        this.open_gender = open_gender;
    }

    public void setOpenCompanyName(String open_companyName) {
        this.open_companyName = open_companyName;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;

    }

    public void setOpenBizId(String open_bizId) {
        this.open_bizId = open_bizId;

    }

    public void setOpenName(String open_name) {
        this.open_name = open_name;

    }

    public void setOpenPhotoUrl(String open_photoUrl) {
        this.open_photoUrl = open_photoUrl;

    }


    public void putExtra(String key, Object obj) {
        // A second put for the same key replaces the first value in whichever map is current.
        extraInMap.put(key, obj);
    }


    public void setExtras(Map<String, Object> extras) {
        // If extras is null, putExtra and both get*Extra methods throw NullPointerException, and
        // getExtras returns null.
        this.extraInMap = extras;
    }
}
