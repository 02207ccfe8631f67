package com.dornemex.eas.eclite.cache;

import com.dornemex.eas.eclite.store.CacheEntity;

/**
 * Colleagues who joined recently, one row per person, with the time they joined and whether the
 * user has seen them.
 */
public class NewColleaguesCacheItem extends CacheEntity {

	private static final long serialVersionUID = 1L;

	public static final NewColleaguesCacheItem DUMY = new NewColleaguesCacheItem();

	@Override
	public String getCreateSQL() {
		return "CREATE TABLE NewColleaguesCacheItem (personId VARCHAR PRIMARY KEY NOT NULL, joinTime VARCHAR, hasRead INTEGER DEFAULT 0)";
	}
}
