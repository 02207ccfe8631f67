// Stands in for the Umeng social SDK's result codes.
package com.umeng.socialize.bean;

public final class StatusCode {
    public static final int ST_CODE_SUCCESSED = 200;
    public static final int ST_CODE_ERROR_CANCEL = 40000;
    public static final int ST_CODE_ERROR = 40002;

    private StatusCode() {
    }
}
