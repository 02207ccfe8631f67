package com.dornemex.auth.net.open.request;

import com.dornemex.app.api.AdminByEidRequest;

/**
 * 查询企业管理员的openId，见 {@link AdminByEidRequest}。
 */
public class AdminInfoRequest extends AdminByEidRequest {
}
