/*
 * Static factories that build address book requests without sending them. Each method creates a
 * new JsonRequest or FormRequest(true), sets the endpoint path in mInterfaceUrl and fills
 * urlParams, then returns it; the methods share no state, and their calls can come in any order.
 * The paged list and search methods send page and count as decimal strings, and the favorite
 * methods send the given id as addressBookId.
 */
package com.melvenix.android.h.addressbook;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.FormRequest;

public class AddressBookRequests {

	/**
	 * The private constructor means the class is only a holder of static factories and is never
	 * instantiated.
	 */
	private AddressBookRequests() {
	}

	/**
	 * page and count are sent unchanged as decimal strings; for example, page 2 and count 50 give
	 * "2" and "50". The three list methods apply no default, unlike the two search methods.
	 */
	public static JsonRequest getMemberListSimple(int page, int count) {
		JsonRequest request = new JsonRequest();

		request.mInterfaceUrl = "/addressbook/member_list_simple.json";
		request.urlParams.put("page", String.valueOf(page));
		request.urlParams.put("count", String.valueOf(count));

		return request;
	}

	public static JsonRequest getRecentlyContactSimple(int page, int count) {
		JsonRequest request = new JsonRequest();

		request.mInterfaceUrl = "/addressbook/recently_contact_simple.json";
		request.urlParams.put("page", String.valueOf(page));
		request.urlParams.put("count", String.valueOf(count));

		return request;
	}

	public static JsonRequest getFavoriteListSimple(int page, int count) {
		JsonRequest request = new JsonRequest();

		request.mInterfaceUrl = "/addressbook/favorite_list_simple.json";
		request.urlParams.put("page", String.valueOf(page));
		request.urlParams.put("count", String.valueOf(count));

		return request;
	}

	public static JsonRequest getAddressBook(String openId) {
		JsonRequest request = new JsonRequest();

		// openId becomes the path segment itself and is not URL-encoded; for example, "abc" gives
		// "/addressbook/abc.json", and null gives "/addressbook/null.json".
		request.mInterfaceUrl = String.format("/addressbook/%s.json", openId);

		return request;
	}

	public static FormRequest addFavorite(String openId) {
		FormRequest request = new FormRequest(true);

		request.mInterfaceUrl = "/addressbook/favorite.json";
		request.urlParams.put("addressBookId", openId);

		return request;
	}

	public static FormRequest removeFavorite(String openId) {
		FormRequest request = new FormRequest(true);

		request.mInterfaceUrl = "/addressbook/unfavorite.json";
		request.urlParams.put("addressBookId", openId);

		return request;
	}

	public static JsonRequest searchAddressBook(String keyWord, int page, int count) {
		JsonRequest request = new JsonRequest();

		final int defaultCount = 20;
		// A count of 0 means "use the default", so 0 is replaced by 20; negative values pass
		// through unchanged.
		if (count == 0) {
			count = defaultCount;
		}

		request.mInterfaceUrl = "/addressbook/search_simple.json";
		request.urlParams.put("q", keyWord);
		request.urlParams.put("page", String.valueOf(page));
		request.urlParams.put("count", String.valueOf(count));

		return request;
	}

	public static JsonRequest searchAddressBookWithBlog(String keyWord, int page, int count) {
		JsonRequest request = new JsonRequest();

		final int defaultCount = 20;
		if (count == 0) {
			count = defaultCount;
		}

		request.mInterfaceUrl = "/addressbook/search_simple.json";
		request.urlParams.put("q", keyWord);
		request.urlParams.put("page", String.valueOf(page));
		request.urlParams.put("count", String.valueOf(count));

		// This adds a fixed getblog=true flag; everything else matches searchAddressBook.
		request.urlParams.put("getblog", "true");

		return request;
	}

}
