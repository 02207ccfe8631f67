package com.dornemex.eas.eclite.data.account;

import com.dornemex.eas.eclite.openaccess.FlagResponse;

/**
 * 校验手机号的返回：flag表示该号码的状态，决定接下来进入哪个页面。
 */
public class CheckUserResponse extends FlagResponse {
}
