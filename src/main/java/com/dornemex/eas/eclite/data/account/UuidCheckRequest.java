package com.dornemex.eas.eclite.data.account;

import com.dornemex.eas.eclite.openaccess.GetUuidRequest;

/**
 * 注册前登记本机uuid，见 {@link GetUuidRequest}。
 */
public class UuidCheckRequest extends GetUuidRequest {
}
