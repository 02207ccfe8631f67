/*
 * Serializable holder for WeChat user profile fields as public fields, with no parsing or logic of
 * its own.
 */
package com.melvenix.android.domain;

import java.io.Serializable;
import java.util.List;

public class WechatUserInfo  implements Serializable {
	
	public String openid;
	public String nickname;
	public int sex;
	public String headimgurl;
	public String country;
	public String province;
	public String city;
	public List<String> privilege;
	public String unionid;

}
