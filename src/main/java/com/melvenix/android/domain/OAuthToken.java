/*
 * Serializable holder for OAuth token fields, kept as public fields without any logic.
 */
package com.melvenix.android.domain;

import java.io.Serializable;

public class OAuthToken  implements Serializable{
	
	public String access_token;
	public int expires_in;
	public String openid;
	public String refresh_token;
	public String scope;

}
