package com.sysadex.enterprise.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Server reply of the form {"code":200,"msg":"...","data":{...}}, where data is one object of the
 * type given to fromJson. Code 200 means success.
 */
public class ApiResponse<T> implements Serializable {

	private int code;
	private String msg;
	private T data;

	/**
	 * Parses the reply with data read as clazz. Invalid JSON throws Gson's JsonSyntaxException.
	 */
	public static <T> ApiResponse<T> fromJson(String json, Class<T> clazz) {
		Type type = new ParameterizedTypeImpl(ApiResponse.class, new Type[] { clazz });
		return new Gson().fromJson(json, type);
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(T data) {
		this.data = data;
	}
}
