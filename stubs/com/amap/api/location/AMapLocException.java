// Stands in for the AMap location SDK's error holder of a location result (code 0: no error).
package com.amap.api.location;

public class AMapLocException extends Exception {
    public static final int ERROR_CODE_NONE = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 33;

    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
