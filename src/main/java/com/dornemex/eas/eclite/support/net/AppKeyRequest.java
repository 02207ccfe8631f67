/*
 * Base for requests that always send a JSON body with no form parameters, plus an appkey header
 * and a signature header. isJsonMode ignores the mode field, and getJsonBody stays null until a
 * subclass overrides it.
 */
package com.dornemex.eas.eclite.support.net;

import org.json.JSONObject;

/**
 * 使用appkey和签名头的请求的封装基类
 */
public abstract class AppKeyRequest extends ApiRequest {

    @Override
    public NameValue[] getParams() {
        return null;
    }
    
    @Override
    public JSONObject getJsonBody() throws Exception {
        return super.getJsonBody();
    }
    
    @Override
    public boolean isJsonMode() {
        return true;
    }
    
    @Override
    public NameValue[] getExtraHeaders() {
        return NameValue.of("appkey", "YOUR_APP_KEY")
                .add("signature", "YOUR_SIGNATURE")
                .build();
    }
}
