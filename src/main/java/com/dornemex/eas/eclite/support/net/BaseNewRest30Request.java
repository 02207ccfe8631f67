package com.dornemex.eas.eclite.support.net;

/**
 * 开放平台 newrest 接口的请求基类：参数全部放在json正文中。
 */
public abstract class BaseNewRest30Request extends ApiRequest {

    public BaseNewRest30Request() {
        super();
        setMode(MODE_JSON);
    }

    @Override
    public NameValue[] getParams() {
        return null;
    }
}
