package com.dornemex.auth.net.open.request;

import com.dornemex.app.api.OpenIdListResponse;

/**
 * 企业管理员的openId列表，见 {@link OpenIdListResponse}。
 */
public class AdminInfoResponse extends OpenIdListResponse {
}
