/*
 * Sends one search word to the cloud customer-search action as a name-value parameter; the word is
 * set through setWord.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class CustomerSearchRequest extends ApiRequest {

	private String word;

	@Override
	public NameValue[] getParams() {
		return new NameValue[] { create("word", word) };
	}

	@Override
	public void init() {
		configure(TYPE_CLOUD, "customerSearch.action");
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
