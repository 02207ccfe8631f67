package com.dornemex.eas.eclite.support.net;

/**
 * 网络请求基类，参数以 {@link RequestParam} 提供，其余与 {@link ApiRequest} 相同。
 */
public abstract class BaseRequest extends ApiRequest {

    /**
     * 通过表单的方式组装参数，即name1=value1&name2=value2的形式。
     */
    @Override
    public abstract RequestParam[] getParams();
}
