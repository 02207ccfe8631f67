package com.dornemex.eas.eclite.model.openaccess;

/**
 * 创建企业的返回，见 {@link com.dornemex.eas.eclite.protocol.openaccess.CreateCompanyResponse}。
 */
public class CreateCompanyResponse extends com.dornemex.eas.eclite.protocol.openaccess.CreateCompanyResponse {
}
