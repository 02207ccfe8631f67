package com.melvenix.android.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.baidu.location.LocationClient;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.CrashHandler;
import com.melvenix.android.util.DeviceUtils;
import com.sysadex.enterprise.common.net.location.LocationListener;
import com.sysadex.enterprise.model.company.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口。在 EContactApplication 的启动流程之后，准备全局 Context、环境配置、
 * 崩溃日志和百度定位客户端，并记录打开着的 Activity。
 */
public class MelvenixApplication extends EContactApplication {

    /**
     * 调试包（debuggable）时为 true
     */
    public static boolean debugMode = false;
    /**
     * 设备信息（启动时生成的 json）
     */
    public static String userId;

    private static Context context;
    private static final List<Activity> activities = new ArrayList<Activity>();

    /**
     * 定位客户端，定位结果交给 locationListener
     */
    public LocationClient locationClient;
    public LocationListener locationListener;

    /**
     * 当前正在查看或编辑的公司
     */
    private CompanyInfo currentCompany;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        context = getApplicationContext();
        DeviceUtils.setContext(context);
        debugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        super.onCreate();
        EnvironmentConfig.applyEnvironment(this, AppSettings.getServerType());
        CrashHandler.getInstance().init(context);
        locationClient = new LocationClient(context);
        locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);
    }

    public static void addActivity(Activity activity) {
        synchronized (activities) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    /**
     * 关闭所有记录在案的 Activity
     */
    public static void finishAllActivities() {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public CompanyInfo getChatHelper() {
        return currentCompany;
    }

    public void setChatHelper(CompanyInfo company) {
        currentCompany = company;
    }

    public void setCompany(CompanyInfo company) {
        currentCompany = company;
    }

    public void saveCompany(CompanyInfo company) {
        currentCompany = company;
    }
}
