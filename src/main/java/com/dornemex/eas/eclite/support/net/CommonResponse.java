package com.dornemex.eas.eclite.support.net;

/**
 * 与 {@link BaseRequest} 配套的返回基类，解析方式同 {@link ApiResponse}。
 */
public abstract class CommonResponse extends ApiResponse {
}
