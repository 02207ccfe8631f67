/*
 * Registers twenty-three paths under one authority, each with a code from 0 to 22. A matched URI
 * resolves to a directory MIME type in getType and to a table name in getTableName. Both methods
 * switch on the code from URI_MATCHER, so adding a path takes its code, URI, path and type
 * constants, an addUri call in the static block and a case in each switch. A URI that matches no
 * registered path throws IllegalArgumentException in both methods.
 */
package com.melvenix.android.dao;

import android.net.Uri;

/**
 * Content provider for the main tables under the authority com.sysadex.enterprise.provider. All
 * codes from 0 to 22 get a type in getType, but getTableName handles only some of them.
 */
public class ZWYMelvenixProvider extends BaseProvider {
	private static final String TAG = "ZWYMelvenixProvider";

	/**
	 * These are the values URI_MATCHER returns. Each code is registered once and used as a case
	 * label, so two paths sharing a code could not be told apart by either switch.
	 */
	private static final int STATUS_CODE = 0;
	private static final int GROUPSTATUS_CODE = 1;
	private static final int GROUPS_CODE = 2;
	private static final int USER_CODE = 3;
	private static final int INBOX_CODE = 4;
	private static final int TODO_CODE = 5;
	private static final int DRAFT_CODE = 6;
	private static final int TOPIC_CODE = 7;
	private static final int NETWORK_CODE = 8;
	private static final int DMTHREAD_CODE = 9;
	private static final int DM_CODE = 10;
	/**
	 * Lacks the _CODE suffix but plays the same role as the other codes, with value 11.
	 */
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

	/**
	 * Each resource gets a content URI, a path with a leading slash and a directory MIME type;
	 * only the bare segment, without the slash, is passed to addUri.
	 */
	public static final Uri STATUS_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/status");
	public static final String STATUS_PATH = "/status";
	public static final String STATUS_TYPE = "vnd.android.cursor.dir/vnd.melvenix.status";

	public static final Uri GROUPSTATUS_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/groupstatus");
	public static final String GROUPSTATUS_PATH = "/groupstatus";
	public static final String GROUPSTATUS_TYPE = "vnd.android.cursor.dir/vnd.melvenix.groupstatus";

	public static final Uri GROUPS_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/groups");
	public static final String GROUPS_PATH = "/groups";
	public static final String GROUPS_TYPE = "vnd.android.cursor.dir/vnd.melvenix.groups";

	public static final Uri USER_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/user");
	public static final String USER_PATH = "/user";
	public static final String USER_TYPE = "vnd.android.cursor.dir/vnd.melvenix.user";

	public static final Uri INBOX_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/inbox");
	public static final String INBOX_PATH = "/inbox";
	public static final String INBOX_TYPE = "vnd.android.cursor.dir/vnd.melvenix.inbox";

	public static final Uri TODO_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/todo");
	public static final String TODO_PATH = "/todo";
	public static final String TODO_TYPE = "vnd.android.cursor.dir/vnd.melvenix.todo";

	public static final Uri DRAFT_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/draft");
	public static final String DRAFT_PATH = "/draft";
	public static final String DRAFT_TYPE = "vnd.android.cursor.dir/vnd.melvenix.draft";

	public static final Uri TOPIC_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/topic");
	public static final String TOPIC_PATH = "/topic";
	public static final String TOPIC_TYPE = "vnd.android.cursor.dir/vnd.melvenix.topic";

	public static final Uri NETWORK_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/network");
	public static final String NETWORK_PATH = "/network";
	public static final String NETWORK_TYPE = "vnd.android.cursor.dir/vnd.melvenix.network";

	public static final Uri DMTHREAD_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/dmthread");
	public static final String DMTHREAD_PATH = "/dmthread";
	public static final String DMTHREAD_TYPE = "vnd.android.cursor.dir/vnd.melvenix.dmthread";

	public static final Uri DM_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/dm");
	public static final String DM_PATH = "/dm";
	public static final String DM_TYPE = "vnd.android.cursor.dir/vnd.melvenix.dm";

	public static final Uri SIGN_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/sign");
	public static final String SIGN_PATH = "/sign";
	public static final String SIGN_TYPE = "vnd.android.cursor.dir/vnd.melvenix.sign";
	
	public static final Uri DIRECTMESSAGELION_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/directmessagelion");
	public static final String DIRECTMESSAGELION_PATH = "/directmessagelion";
	/**
	 * From here on the MIME subtypes use mixed case, unlike the lower-case ones above, and getType
	 * returns them exactly as written.
	 */
	public static final String DIRECTMESSAGELION_TYPE = "vnd.android.cursor.dir/vnd.melvenix.DirectMessageLion";
	
	public static final Uri SEARCHHISTORY_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/searchhistory");	
	public static final String SEARCHHISTORY_PATH = "/searchhistory";	
	public static final String SEARCHHISTORY_TYPE = "vnd.android.cursor.dir/vnd.melvenix.SEARCHHISTORY";
	
	public static final Uri MYCOMPANY_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/mycompany");	
	public static final String MYCOMPANY_PATH = "/mycompany";	
	public static final String MYCOMPANY_TYPE = "vnd.android.cursor.dir/vnd.melvenix.MyCompany";
	
	public static final Uri PHONEPEOPLE_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/phonepeople");	
	public static final String PHONEPEOPLE_PATH = "/phonepeople";	
	public static final String PHONEPEOPLE_TYPE = "vnd.android.cursor.dir/vnd.melvenix.PhonePeople";
	
	public static final Uri APPCENTER_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/appcenter");	
	public static final String APPCENTER_PATH = "/appcenter";	
	public static final String APPCENTER_TYPE = "vnd.android.cursor.dir/vnd.melvenix.AppCenter";
	
	public static final Uri APPCATEGORY_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/appcategory");	
	public static final String APPCATEGORY_PATH = "/appcategory";	
	public static final String APPCATEGORY_TYPE = "vnd.android.cursor.dir/vnd.melvenix.AppCategory";
	
	
	/**
	 * The out_* resources map in getTableName to tables named after cache item classes, such as
	 * GroupCacheItem and PersonCacheItem.
	 */
	public static final Uri OUT_GROUPLIST_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/out_grouplist");	
	public static final String OUT_GROUPLIST_PATH = "/out_grouplist";	
	public static final String OUT_GROUPLIST_TYPE = "vnd.android.cursor.dir/vnd.melvenix.Out_GroupList";
	
	public static final Uri OUT_MSGLIST_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/out_msglist");	
	public static final String OUT_MSGLIST_PATH = "/out_msglist";	
	public static final String OUT_MSGLIST_TYPE = "vnd.android.cursor.dir/vnd.melvenix.Out_MsgList";
	
	public static final Uri OUT_MSGUNREAD_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/out_msgunread");	
	public static final String OUT_MSGUNREAD_PATH = "/out_msgunread";	
	public static final String OUT_MSGUNREAD_TYPE = "vnd.android.cursor.dir/vnd.melvenix.Out_MsgUnread";
	
	public static final Uri OUT_PARTICIPANT_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/out_participant");	
	public static final String OUT_PARTICIPANT_PATH = "/out_participant";	
	public static final String OUT_PARTICIPANT_TYPE = "vnd.android.cursor.dir/vnd.melvenix.Out_Participant";
	
	public static final Uri OUT_PERSON_URI = Uri
			.parse("content://com.sysadex.enterprise.provider/out_person");	
	public static final String OUT_PERSON_PATH = "/out_person";	
	public static final String OUT_PERSON_TYPE = "vnd.android.cursor.dir/vnd.melvenix.Out_Person";	
	
	static {
		// Registers each bare segment with its code at class load; for example status is bound to
		// 0 and out_person to 22.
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
		addUri("out_grouplist", OUT_GROUPLIST_CODE);
		addUri("out_msglist", OUT_MSGLIST_CODE);
		addUri("out_msgunread", OUT_MSGUNREAD_CODE);
		addUri("out_participant", OUT_PARTICIPANT_CODE);
		addUri("out_person", OUT_PERSON_CODE);
		
	}

	@Override
	public String getType(Uri uri) {
		String type;
		// Has a case for all 23 codes, so every registered path gets a type; for example
		// out_msgunread matches 20 and returns OUT_MSGUNREAD_TYPE.
		switch (URI_MATCHER.match(uri)) {
		case STATUS_CODE:
			type = STATUS_TYPE;
			break;
		case GROUPSTATUS_CODE:
			type = GROUPSTATUS_TYPE;
			break;
		case GROUPS_CODE:
			type = GROUPS_TYPE;
			break;
		case USER_CODE:
			type = USER_TYPE;
			break;
		case INBOX_CODE:
			type = INBOX_TYPE;
			break;
		case TODO_CODE:
			type = TODO_TYPE;
			break;
		case DRAFT_CODE:
			type = DRAFT_TYPE;
			break;
		case TOPIC_CODE:
			type = TOPIC_TYPE;
			break;
		case NETWORK_CODE:
			type = NETWORK_TYPE;
			break;
		case DMTHREAD_CODE:
			type = DMTHREAD_TYPE;
			break;
		case DM_CODE:
			type = DM_TYPE;
			break;
		case SIGN:
			type = SIGN_TYPE;
			break;
		case DIRECTMESSAGELION_CODE:
			type = DIRECTMESSAGELION_TYPE;
			break;
		case SEARCHHISTORY_CODE:
			type = SEARCHHISTORY_TYPE;
			break;
		case MYCOMPANY_CODE:
			type = MYCOMPANY_TYPE;
			break;
		case PHONEPEOPLE_CODE:
			type = PHONEPEOPLE_TYPE;
			break;
		case APPCENTER_CODE:
			type = APPCENTER_TYPE;
			break;
		case APPCATEGORY_CODE:
			type = APPCATEGORY_TYPE;
			break;
		case OUT_GROUPLIST_CODE:
			type = OUT_GROUPLIST_TYPE;
			break;
		case OUT_MSGLIST_CODE:
			type = OUT_MSGLIST_TYPE;
			break;
		case OUT_MSGUNREAD_CODE:
			type = OUT_MSGUNREAD_TYPE;
			break;
		case OUT_PARTICIPANT_CODE:
			type = OUT_PARTICIPANT_TYPE;
			break;
		case OUT_PERSON_CODE:
			type = OUT_PERSON_TYPE;
			break;
		// Reached only by URIs that match none of the registered segments.
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	protected String getTableName(Uri uri) {
		String tableName;
		// groupstatus, groups, inbox and directmessagelion have no case and fall to default.
		// Table operations on them throw even though getType answers them.
		switch (URI_MATCHER.match(uri)) {
		// Table names are literal strings, not derived from the path: status maps to
		// status_timeline, user to users and network to networks.
		case STATUS_CODE:
			tableName = "status_timeline";
			break;
		case USER_CODE:
			tableName = "users";
			break;
		case TODO_CODE:
			tableName = "todo";
			break;
		case DRAFT_CODE:
			tableName = "";
			break;
		case TOPIC_CODE:
			tableName = "";
			break;
		case NETWORK_CODE:
			tableName = "networks";
			break;
		case DMTHREAD_CODE:
			tableName = "";
			break;
		case DM_CODE:
			tableName = ""; 
			break;
		case SIGN:
			tableName = ""; 
			break;
		// These names keep their mixed case. SQLite treats table names case-insensitively, so they
		// also match tables whose names differ only in case.
		case SEARCHHISTORY_CODE:
			tableName = "SearchHistory";
			break;
		case MYCOMPANY_CODE:
			tableName = "MyCompany";
			break;
		case PHONEPEOPLE_CODE:
			tableName = "PhonePeople";
			break;
		case APPCENTER_CODE:
			tableName = "AppCenter";
			break;
		case APPCATEGORY_CODE:
			tableName = "AppCategory";
			break;
		// The out_* codes resolve to cache item class names, for example out_msgunread to
		// MsgUnreadCacheItem.
		case OUT_GROUPLIST_CODE:
			tableName = "GroupCacheItem";
			break;
		case OUT_MSGLIST_CODE:
			tableName = "MsgCacheItem";
			break;
		case OUT_MSGUNREAD_CODE:
			tableName = "MsgUnreadCacheItem";
			break;
		case OUT_PARTICIPANT_CODE:
			tableName = "ParticipantCacheItem";
			break;
		case OUT_PERSON_CODE:
			tableName = "PersonCacheItem";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return tableName;
	}

}
