package com.sysadex.enterprise.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Server reply whose data is a list: {"code":200,"msg":"...","data":[{...},...]}, each element
 * read as the class given to fromJson. Code 200 means success.
 */
public class ApiResponse2<T> implements Serializable {

	private int code;
	private String msg;
	private List<T> data;

	public static <T> ApiResponse2<T> fromJson(String json, Class<T> clazz) {
		return new Gson().fromJson(json, replyType(ApiResponse2.class, clazz));
	}

	/**
	 * The type rawType&lt;clazz&gt; that Gson reads a list reply into; data is then List&lt;clazz&gt;.
	 */
	static Type replyType(Class rawType, Class clazz) {
		return new ParameterizedTypeWrapper(rawType, new Type[] { clazz });
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<T> getData() {
		return data;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
