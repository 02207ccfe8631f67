package com.dornemex.eas.eclite.data.account;

import com.dornemex.eas.eclite.openaccess.CheckCodeTokenRequest;

import org.json.JSONObject;

/**
 * 校验手机号是否已注册并发送验证码，见 {@link CheckCodeTokenRequest}；uuid作为uuidKey发送。
 */
public class CheckUserRequest extends CheckCodeTokenRequest {
    public String uuid;

    @Override
    public JSONObject getJsonBody() throws Exception {
        uuidKey = uuid;
        return super.getJsonBody();
    }
}
