/*
 * Login request to validate.action that sends the user name, password, client id, SSO token and
 * SSO token type as form parameters.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class LoginRequest extends ApiRequest
{

	/**
	 * 登录名
	 * 
	 */
	private String userName;

	/**
	 * 登录密码
	 * 
	 */
	private String password;

	/**
	 * Like the credentials, the client id and SSO fields have no defaults, whereas the group
	 * requests start with empty strings.
	 */
	private String appClientId;

	private String ssoTokenType;

	private String ssoToken;

	public String getAppClientId()
	{
		return appClientId;
	}

	@Override
	public NameValue[] getParams()
	{
		// Each field is sent under a key equal to its own name, in a fixed order; a field that was
		// never set reaches create as null.
		return new NameValue[] { create("userName", userName), create("password", password), create("appClientId", appClientId), create("ssoTokenType", ssoTokenType), create("ssoToken", ssoToken) };
	}

	@Override
	public void init()
	{
		configure(TYPE_OTHER, "validate.action");
	}

	public String getSsoTokenType()
	{
		return ssoTokenType;
	}

	public String getSsoToken()
	{
		return ssoToken;
	}

	public String getPassword()
	{
		return password;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setAppClientId(String appClientId)
	{
		this.appClientId = appClientId;
	}

	public void setSsoTokenType(String ssoTokenType)
	{
		this.ssoTokenType = ssoTokenType;
	}

	public void setSsoToken(String ssoToken)
	{
		this.ssoToken = ssoToken;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
}
