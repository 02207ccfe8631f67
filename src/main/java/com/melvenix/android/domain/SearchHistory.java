/*
 * Plain holder for one search keyword and its update time.
 */
package com.melvenix.android.domain;

public class SearchHistory{
	public String keyWord;
	public String updateTime;
}
