package com.dornemex.eas.eclite.model.openaccess;

import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;

/**
 * 绑定邮箱的返回，只看是否成功。
 */
public class BindEmailResponse extends EmptyOpenAccessResponse {
}
