package com.dornemex.eas.eclite.support.net;

/**
 * 网络请求的返回，见 {@link ApiResponse}。
 */
public interface NetResponse {

    boolean isSuccessful();

    String getError();

    void setError(String error);

    int getErrorCode();
}
