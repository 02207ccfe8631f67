package com.dornemex.core.net.protocol.account;

import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;

/**
 * 注册的返回：只看是否成功；号码已注册时错误码为2029。
 */
public class RegisterResponse extends EmptyOpenAccessResponse {
}
