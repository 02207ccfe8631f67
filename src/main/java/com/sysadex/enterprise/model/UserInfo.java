package com.sysadex.enterprise.model;

import java.io.Serializable;

/**
 * The logged-in user as the login and register replies carry it, and as LoginStorage keeps it.
 */
public class UserInfo implements Serializable {

	private int userId;
	private String idNo;
	private String nickname;
	private String email;
	private String phone;
	private String avatar;
	private String access_token;
	private long expires_in;

	public int getUserId() {
		return userId;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getNickname() {
		return nickname;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAccess_token() {
		return access_token;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
}
