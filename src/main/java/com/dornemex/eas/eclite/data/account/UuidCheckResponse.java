package com.dornemex.eas.eclite.data.account;

import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;

/**
 * 登记uuid的返回，只看是否成功。
 */
public class UuidCheckResponse extends EmptyOpenAccessResponse {
}
