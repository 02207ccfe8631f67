/*
 * Holds demo-login and default-company settings, read from the app's manifest metadata into one
 * eagerly created instance. A caller first sets the context with withContext; loadDemoConfig or
 * readDemoMetaData then fills the fields. After that, matchesDemoAccount can compare entered
 * credentials with the demo account. The setters let any value be overridden in memory.
 */
package com.dornemex.config.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DemoConfig {

    /**
     * Built when the class loads, so getInstance needs no null check, but context stays null until
     * withContext runs.
     */
    public static DemoConfig instance = new DemoConfig();

    private Context context;

    private boolean hasDemoButton;
    private String demoCustomerNumber;
    private String demoCustomerName;
    private String demoUserName;
    private String demoPassword;

    /**
     * Defaults to true until metadata is read or the setter runs.
     */
    private boolean needSearchCustomer = true;

    /**
     * 默认企业(租户号)
     */
    private String defaultCustomerNumber;
    /**
     * 默认企业名称
     */
    private String defaultCustomerName;

    public static DemoConfig getInstance() {
        return instance;
    }

    /**
     * Calls equals on the stored demo values, so readDemoMetaData or the demo setters must have
     * set them first; a null argument simply gives false.
     */
    public boolean matchesDemoAccount(String customerNumber, String userName, String password) {
        return this.demoCustomerNumber.equals(customerNumber)
                && this.demoUserName.equals(userName)
                && this.demoPassword.equals(password);
    }

    public void loadDemoConfig() {
        readDemoMetaData();
    }

    public boolean readDemoMetaData() {
        try {
            // Needs withContext to have been called first, since the context is dereferenced here
            // and only NameNotFoundException is caught.
            ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Demo功能设置
            this.hasDemoButton = !("NO".equalsIgnoreCase(applicationInfo.metaData.getString("HasDemoButton")));
            // getInt yields 0 for a missing key, so the stored number becomes the string "0"
            // rather than null.
            this.demoCustomerNumber = applicationInfo.metaData.getInt("DemoCustomerNumber") + "";
            this.demoCustomerName = applicationInfo.metaData.getString("DemoCustomerName");
            this.demoUserName = applicationInfo.metaData.getString("DemoUserName");
            this.demoPassword = applicationInfo.metaData.getString("DemoPassword");
            // Unlike the demo-button check, this comparison is case-sensitive: only the exact text
            // NO turns customer search off.
            this.needSearchCustomer = !("NO".equals(applicationInfo.metaData.getString("NeedSearchCustomer")));
            this.defaultCustomerName = applicationInfo.metaData.getString("DefaultCustomerName");
            this.defaultCustomerNumber = applicationInfo.metaData.getInt("DefaultCustomerNumber") + "";
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails, which happens before any field is assigned,
        // so every field keeps its earlier value.
        return false;
    }

    public boolean isNeedSearchCustomer() {
        return needSearchCustomer;
    }

    public String getDefaultCustomerNumber() {
        return defaultCustomerNumber;
    }

    public String getDefaultCustomerName() {
        return defaultCustomerName;
    }

    public boolean isHasDemoButton() {
        return hasDemoButton;
    }

    public String getDemoCustomerNumber() {
        return demoCustomerNumber;
    }

    public String getDemoCustomerName() {
        return demoCustomerName;
    }

    public String getDemoUserName() {
        return demoUserName;
    }

    public String getDemoPassword() {
        return demoPassword;
    }

    public DemoConfig withContext(Context context) {
        this.context = context;
        return this;
    }

    public void setNeedSearchCustomer(boolean needSearchCustomer) {
        this.needSearchCustomer = needSearchCustomer;
    }

    public void setHasDemoButton(boolean hasDemoButton) {
        this.hasDemoButton = hasDemoButton;
    }

    public void setDefaultCustomerNumber(String defaultCustomerNumber) {
        this.defaultCustomerNumber = defaultCustomerNumber;
    }

    public void setDefaultCustomerName(String defaultCustomerName) {
        this.defaultCustomerName = defaultCustomerName;
    }

    public void setDemoCustomerNumber(String demoCustomerNumber) {
        this.demoCustomerNumber = demoCustomerNumber;
    }

    public void setDemoCustomerName(String demoCustomerName) {
        this.demoCustomerName = demoCustomerName;
    }

    public void setDemoUserName(String demoUserName) {
        this.demoUserName = demoUserName;
    }

    public void setDemoPassword(String demoPassword) {
        this.demoPassword = demoPassword;
    }
}
