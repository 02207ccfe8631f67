package com.sysadex.enterprise.model;

import com.google.gson.Gson;

/**
 * A list reply, read the same way as ApiResponse2.
 */
public class ApiListResponse<T> extends ApiResponse2<T> {

	public static <T> ApiListResponse<T> fromJson(String json, Class<T> clazz) {
		return new Gson().fromJson(json, replyType(ApiListResponse.class, clazz));
	}
}
