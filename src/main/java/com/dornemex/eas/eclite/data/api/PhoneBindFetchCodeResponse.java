package com.dornemex.eas.eclite.data.api;

import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;

/**
 * 绑定手机时获取验证码的返回，只看是否成功。
 */
public class PhoneBindFetchCodeResponse extends EmptyOpenAccessResponse {
}
