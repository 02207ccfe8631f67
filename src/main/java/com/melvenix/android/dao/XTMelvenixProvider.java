/*
 * Maps five xt_* content URIs to directory MIME types and to table names for XTBaseProvider. The
 * static block registers each bare path segment with a code from 13 to 17 through addUri. getType
 * and getTableName both switch on the code that URI_MATCHER returns for a URI, and a URI that
 * matches no registered path throws IllegalArgumentException in either method.
 */
package com.melvenix.android.dao;

import android.net.Uri;

import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;

/**
 * Content provider for the five xt_* tables under the authority com.sysadex.enterprise.provider.xt.
 * A path is served only if the static block registers it and both switches below handle its code.
 */
public class XTMelvenixProvider extends XTBaseProvider {

	private static final String TAG = "MelvenixProvider";

	/**
	 * The last segment of this URI must equal the one registered in the static block, or the URI
	 * will not resolve.
	 */
	public static final Uri XT_MESSAGE_URI = Uri
			.parse("content://com.sysadex.enterprise.provider.xt/xt_message");

	public static final String XT_MESSAGE_PATH = "/xt_message";

	public static final String XT_MESSAGE_TYPE = "vnd.android.cursor.dir/vnd.melvenix.xt_message";

	/**
	 * Value URI_MATCHER returns for the xt_message path; both switches below use it as a case
	 * label.
	 */
	private static final int XT_MESSAGE_CODE = 13;

	public static final Uri XT_MSG_CACHE_URI = Uri
			.parse("content://com.sysadex.enterprise.provider.xt/xt_msg_cache");

	public static final String XT_MSG_CACHE_PATH = "/xt_msg_cache";

	public static final String XT_MSG_CACHE_TYPE = "vnd.android.cursor.dir/vnd.melvenix.xt_msg_cache";

	private static final int XT_MSG_CACHE_CODE = 14;

	public static final Uri XT_PARTICIPANT_URI = Uri
			.parse("content://com.sysadex.enterprise.provider.xt/xt_participant");

	public static final String XT_PARTICIPANT_PATH = "/xt_participant";

	public static final String XT_PARTICIPANT_TYPE = "vnd.android.cursor.dir/vnd.melvenix.xt_participant";

	private static final int XT_PARTICIPANT_CODE = 15;

	public static final Uri XT_PERSON_URI = Uri
			.parse("content://com.sysadex.enterprise.provider.xt/xt_person");

	public static final String XT_PERSON_PATH = "/xt_person";

	public static final String XT_PERSON_TYPE = "vnd.android.cursor.dir/vnd.melvenix.xt_person";

	private static final int XT_PERSON_CODE = 16;

	public static final Uri XT_PUBLIC_GROUP_URI = Uri
			.parse("content://com.sysadex.enterprise.provider.xt/xt_public_group");

	public static final String XT_PUBLIC_GROUP_PATH = "/xt_public_group";

	public static final String XT_PUBLIC_GROUP_TYPE = "vnd.android.cursor.dir/vnd.melvenix.xt_public_group";

	private static final int XT_PUBLIC_GROUP_CODE = 17;

	static {
		// Registration runs once at class load, before getType or getTableName can match any of
		// these paths.
		addUri("xt_message", XT_MESSAGE_CODE);
		addUri("xt_msg_cache", XT_MSG_CACHE_CODE);
		addUri("xt_participant", XT_PARTICIPANT_CODE);
		addUri("xt_person", XT_PERSON_CODE);
		addUri("xt_public_group", XT_PUBLIC_GROUP_CODE);
	}

	@Override
	public String getType(Uri uri) {
		String type;
		// Every registered code has a case here, so only unregistered paths reach the default; for
		// example xt_person matches 16 and returns XT_PERSON_TYPE.
		switch (URI_MATCHER.match(uri)) {
		case XT_MESSAGE_CODE:
			type = XT_MESSAGE_TYPE;
			break;
		case XT_MSG_CACHE_CODE:
			type = XT_MSG_CACHE_TYPE;
			break;
		case XT_PARTICIPANT_CODE:
			type = XT_PARTICIPANT_TYPE;
			break;
		case XT_PERSON_CODE:
			type = XT_PERSON_TYPE;
			break;
		case XT_PUBLIC_GROUP_CODE:
			type = XT_PUBLIC_GROUP_TYPE;
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	protected String getTableName(Uri uri) {
		String tableName;
		// Table names come from each cache item's DUMY.getStoreName() rather than from the path;
		// for example xt_message resolves through GroupCacheItem and xt_public_group through
		// PublicGroupCacheItem.
		switch (URI_MATCHER.match(uri)) {
		case XT_MESSAGE_CODE:
			tableName = GroupCacheItem.DUMY.getStoreName();
			break;
		case XT_MSG_CACHE_CODE:
			tableName = MsgCacheItem.DUMY.getStoreName();
			break;
		case XT_PARTICIPANT_CODE:
			tableName = ParticipantCacheItem.DUMY.getStoreName();
			break;
		case XT_PERSON_CODE:
			tableName = PersonCacheItem.DUMY.getStoreName();
			break;
		case XT_PUBLIC_GROUP_CODE:
			tableName = PublicGroupCacheItem.DUMY.getStoreName();
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return tableName;
	}

}
