/*
 * Maps the paths of the shared provider authority to SQLite tables and MIME types for
 * BaseProvider's data methods. A static block registers 23 paths with codes 0 to 22, and the
 * public URIs expose those paths to callers. getTableName turns a matched code into the table that
 * insert, query, update and delete use, and getType answers the resolver with a directory type per
 * path. Only exact paths match, so a URI with a row id appended is rejected with
 * IllegalArgumentException.
 */
package com.melvenix.android.dao;

import android.net.Uri;

public class MelvenixProvider extends BaseProvider {
	
	private static final String TAG="MelvenixProvider";
	
	public static final String STATUS_PATH = "/status";
	public static final String GROUPSTATUS_PATH = "/groupstatus";
	public static final String GROUPS_PATH = "/groups";
	public static final String USER_PATH = "/user";
	public static final String INBOX_PATH = "/inbox";
	public static final String TODO_PATH = "/todo";
	public static final String DRAFT_PATH = "/draft";
	public static final String TOPIC_PATH = "/topic";
	public static final String NETWORK_PATH = "/network";
	public static final String DMTHREAD_PATH = "/dmthread";
	public static final String DM_PATH = "/dm";
	public static final String SIGN_PATH = "/sign";
	public static final String DIRECTMESSAGELION_PATH = "/directmessagelion";
	public static final String SEARCHHISTORY_PATH = "/searchhistory";
	public static final String MYCOMPANY_PATH = "/mycompany";
	public static final String PHONEPEOPLE_PATH = "/phonepeople";
	public static final String APPCENTER_PATH = "/appcenter";
	public static final String APPCATEGORY_PATH = "/appcategory";
	public static final String OUT_GROUPLIST_PATH = "/out_grouplist";
	public static final String OUT_MSGLIST_PATH = "/out_msglist";
	public static final String OUT_MSGUNREAD_PATH = "/out_msgunread";
	public static final String OUT_PARTICIPANT_PATH = "/out_participant";
	public static final String OUT_PERSON_PATH = "/out_person";
	
	
	/**
	 * Prefix of each MIME subtype below, followed by a per-path suffix, e.g. vnd.melvenix.status.
	 */
	private static final String CONTENT_ITEM_SUBTYPE = "vnd.melvenix.";
	
	/**
	 * Every type is a directory type. For example, GROUPSTATUS_TYPE is
	 * vnd.android.cursor.dir/vnd.melvenix.groupstatus. The suffix case does not always follow the
	 * path, as in MyCompany.
	 */
	public static final String GROUPSTATUS_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "groupstatus";
	/**
	 * For MyCompany through AppCategory the suffix matches the table name that getTableName
	 * returns for that path.
	 */
	public static final String MYCOMPANY_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "MyCompany";
	public static final String PHONEPEOPLE_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "PhonePeople";
	public static final String APPCENTER_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "AppCenter";
	public static final String APPCATEGORY_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "AppCategory";
	public static final String OUT_GROUPLIST_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "Out_GroupList";
	public static final String OUT_MSGLIST_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "Out_MsgList";
	public static final String OUT_MSGUNREAD_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "Out_MsgUnread";
	public static final String OUT_PARTICIPANT_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "Out_Participant";
	public static final String OUT_PERSON_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "Out_Person";
	
	public static final String STATUS_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "status";
	public static final String GROUPS_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "groups";
	public static final String USER_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "user";
	public static final String INBOX_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "inbox";
	public static final String TODO_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "todo";
	public static final String DRAFT_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "draft";
	public static final String TOPIC_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "topic";
	public static final String NETWORK_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "network";
	public static final String DMTHREAD_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "dmthread";
	public static final String DM_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "dm";
	public static final String SIGN_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "sign";
	public static final String DIRECTMESSAGELION_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "DirectMessageLion";
	/**
	 * The suffix is upper case while getTableName uses SearchHistory; the type and the table are
	 * separate strings and need not agree.
	 */
	public static final String SEARCHHISTORY_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "SEARCHHISTORY";
	
	
	/**
	 * These are the values URI_MATCHER.match returns for each path. Each of 0 to 22 is used once,
	 * and none equals NO_MATCH (-1), which both switch statements send to their default case.
	 */
	private static final int GROUPSTATUS_CODE = 1;
	private static final int GROUPS_CODE = 2;
	private static final int USER_CODE = 3;
	private static final int INBOX_CODE = 4;
	private static final int TODO_CODE = 5;
	private static final int DRAFT_CODE = 6;
	/**
	 * Declared out of order but still unique; the status path takes 0.
	 */
	private static final int STATUS_CODE = 0;
	private static final int TOPIC_CODE = 7;
	private static final int NETWORK_CODE = 8;
	private static final int DMTHREAD_CODE = 9;
	private static final int DM_CODE = 10;
	private static final int SIGN = 11;
	private static final int DIRECTMESSAGELION_CODE = 12;
	private static final int SEARCHHISTORY_CODE = 13;
	private static final int MYCOMPANY_CODE = 14;
	private static final int PHONEPEOPLE_CODE = 15;
	private static final int APPCENTER_CODE = 16;
	private static final int APPCATEGORY_CODE = 17;
	private static final int OUT_GROUPLIST_CODE = 18;
	private static final int OUT_MSGLIST_CODE = 19;
	private static final int OUT_MSGUNREAD_CODE = 20;
	private static final int OUT_PARTICIPANT_CODE = 21;
	private static final int OUT_PERSON_CODE = 22;
	
	static {
		// Runs once when the class loads, after BaseProvider's static matcher exists, since a
		// superclass is initialised first. A path not added here never matches, whatever constants
		// exist for it.
		addUri("status", STATUS_CODE);
		addUri("groupstatus", GROUPSTATUS_CODE);
		addUri("groups", GROUPS_CODE);
		addUri("user", USER_CODE);
		addUri("inbox", INBOX_CODE);
		addUri("todo", TODO_CODE);
		addUri("draft", DRAFT_CODE);
		addUri("topic", TOPIC_CODE);
		addUri("network", NETWORK_CODE);
		addUri("dmthread", DMTHREAD_CODE);
		addUri("dm", DM_CODE);
		addUri("sign", SIGN);
		addUri("directmessagelion", DIRECTMESSAGELION_CODE);
		addUri("searchhistory", SEARCHHISTORY_CODE);
		addUri("mycompany", MYCOMPANY_CODE);
		addUri("phonepeople", PHONEPEOPLE_CODE);
		addUri("appcenter", APPCENTER_CODE);
		addUri("appcategory", APPCATEGORY_CODE);
		// The out_ paths resolve to cache tables whose names differ from the path, as getTableName
		// shows.
		addUri("out_grouplist", OUT_GROUPLIST_CODE);
		addUri("out_msglist", OUT_MSGLIST_CODE);
		addUri("out_msgunread", OUT_MSGUNREAD_CODE);
		addUri("out_participant", OUT_PARTICIPANT_CODE);
		addUri("out_person", OUT_PERSON_CODE);
	}
	
	public static final Uri STATUS_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + STATUS_PATH);
	public static final Uri GROUPSTATUS_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + GROUPSTATUS_PATH);
	public static final Uri GROUPS_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + GROUPS_PATH);
	public static final Uri USER_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + USER_PATH);
	public static final Uri INBOX_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + INBOX_PATH);
	public static final Uri TODO_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + TODO_PATH);
	public static final Uri DRAFT_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + DRAFT_PATH);
	public static final Uri TOPIC_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + TOPIC_PATH);
	public static final Uri NETWORK_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + NETWORK_PATH);
	public static final Uri DMTHREAD_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + DMTHREAD_PATH);
	public static final Uri DM_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + DM_PATH);
	public static final Uri SIGN_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + SIGN_PATH);
	public static final Uri DIRECTMESSAGELION_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + DIRECTMESSAGELION_PATH);
	public static final Uri SEARCHHISTORY_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + SEARCHHISTORY_PATH);
	public static final Uri MYCOMPANY_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + MYCOMPANY_PATH);
	public static final Uri PHONEPEOPLE_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + PHONEPEOPLE_PATH);
	public static final Uri APPCENTER_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + APPCENTER_PATH);
	public static final Uri APPCATEGORY_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + APPCATEGORY_PATH);
	
	/**
	 * Each of the 23 registered paths has a URI in this list; these five use the out_ paths.
	 */
	public static final Uri OUT_GROUPLIST_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + OUT_GROUPLIST_PATH);
	public static final Uri OUT_MSGLIST_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + OUT_MSGLIST_PATH);
	public static final Uri OUT_MSGUNREAD_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + OUT_MSGUNREAD_PATH);
	public static final Uri OUT_PARTICIPANT_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + OUT_PARTICIPANT_PATH);
	public static final Uri OUT_PERSON_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + OUT_PERSON_PATH);
	

	
	@Override
	protected String getTableName(Uri uri) {
		// GROUPSTATUS_CODE, GROUPS_CODE, INBOX_CODE and DIRECTMESSAGELION_CODE have no case here
		// and reach the default. Data calls on those URIs therefore throw IllegalArgumentException
		// before a transaction begins, although getType answers for them.
		switch (URI_MATCHER.match(uri)) {
		case STATUS_CODE:
			// Reached for STATUS_URI; StatusProvider's own status path also resolves to this table
			// name.
			return "status_timeline";
		case DRAFT_CODE:
		case DM_CODE:
		case SIGN:
		case DMTHREAD_CODE:
		case TOPIC_CODE:
			return "";
		// Table names need not equal the path: network resolves to networks and user to users.
		case NETWORK_CODE:
			return "networks";
		case USER_CODE:
			return "users";
		case TODO_CODE:
			return "todo";
		// From here on the table names use mixed case, e.g. SearchHistory for the searchhistory
		// path.
		case SEARCHHISTORY_CODE:
			return "SearchHistory";
		case MYCOMPANY_CODE:
			return "MyCompany";
		case PHONEPEOPLE_CODE:
			return "PhonePeople";
		case APPCENTER_CODE:
			return "AppCenter";
		case APPCATEGORY_CODE:
			return "AppCategory";
		case OUT_GROUPLIST_CODE:
			return "GroupCacheItem";
		case OUT_MSGLIST_CODE:
			return "MsgCacheItem";
		case OUT_MSGUNREAD_CODE:
			return "MsgUnreadCacheItem";
		case OUT_PARTICIPANT_CODE:
			return "ParticipantCacheItem";
		case OUT_PERSON_CODE:
			return "PersonCacheItem";
		
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		// Each of the 23 registered codes has a case, so only URIs outside the matcher throw, and
		// every result is a vnd.android.cursor.dir type.
		switch (URI_MATCHER.match(uri)) {
		case STATUS_CODE:
			return STATUS_TYPE;
		case GROUPSTATUS_CODE:
			return GROUPSTATUS_TYPE;
		case GROUPS_CODE:
			return GROUPS_TYPE;
		case USER_CODE:
			return USER_TYPE;
		case INBOX_CODE:
			return INBOX_TYPE;
		case TODO_CODE:
			return TODO_TYPE;
		case DRAFT_CODE:
			return DRAFT_TYPE;
		case TOPIC_CODE:
			return TOPIC_TYPE;
		case NETWORK_CODE:
			return NETWORK_TYPE;
		case DM_CODE:
			return DM_TYPE;
		case DMTHREAD_CODE:
			return DMTHREAD_TYPE;
		case SIGN:
			return SIGN_TYPE;
		case DIRECTMESSAGELION_CODE:
			return DIRECTMESSAGELION_TYPE;
		case SEARCHHISTORY_CODE:
			return SEARCHHISTORY_TYPE;
		case MYCOMPANY_CODE:
			return MYCOMPANY_TYPE;
		case PHONEPEOPLE_CODE:
			return PHONEPEOPLE_TYPE;
		case APPCENTER_CODE:
			return APPCENTER_TYPE;
		case APPCATEGORY_CODE:
			return APPCATEGORY_TYPE;
		case OUT_GROUPLIST_CODE:
			return OUT_GROUPLIST_TYPE;
		case OUT_MSGLIST_CODE:
			return OUT_MSGLIST_TYPE;
		case OUT_MSGUNREAD_CODE:
			return OUT_MSGUNREAD_TYPE;
		case OUT_PARTICIPANT_CODE:
			return OUT_PARTICIPANT_TYPE;
		case OUT_PERSON_CODE:
			return OUT_PERSON_TYPE;
		
		// A caller asking the resolver for the type of an unknown URI gets this
		// IllegalArgumentException rather than null.
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

}
