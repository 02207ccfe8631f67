package com.dornemex.eas.eclite.protocol.openaccess;

import com.dornemex.eas.eclite.openaccess.EidResponse;

/**
 * 创建企业的返回：新企业的eid。
 */
public class CreateCompanyResponse extends EidResponse {
}
