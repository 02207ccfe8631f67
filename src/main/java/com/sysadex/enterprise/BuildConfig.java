package com.sysadex.enterprise;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sysadex.enterprise";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "dev";
    public static final int VERSION_CODE = 466;
    public static final String VERSION_NAME = "1.0.466";
}
