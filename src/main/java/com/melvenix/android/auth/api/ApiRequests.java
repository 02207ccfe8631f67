/*
 * Builds request objects for the app's server API and works out where downloaded documents are
 * stored on disk. Each builder creates a new JsonRequest, FormRequest or FileDownloadRequest, sets
 * its relative interface path, fills urlParams and returns it without sending it. Static values
 * are read at call time: EnvironmentConfig.oauthConsumerKey, the network id from UserPrefs and
 * FileUtils2.attachmentDir. A document download goes in two steps: buildFileDownload writes to
 * tempFilePath, then renameDocFile moves that file to filePath. Both paths build the file name the
 * same way, so the rename finds the file the download wrote.
 */
package com.melvenix.android.auth.api;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.util.FileUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oauth.signpost.http.RequestParams.FileParameter;

public class ApiRequests {
	/**
	 * The private constructor means the class is never instantiated; every member is static and
	 * holds no state between calls.
	 */
	private ApiRequests() {
		
	}

	public static JsonRequest buildApplyingJoinTeams() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/team/list/applying-join-teams.json";
        return request;
    }

    public static JsonRequest buildRecentMentionContacts() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/privatemessage/recentContacts4mention.json";
        return request;
    }

    public static JsonRequest buildRecentContacts() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/privatemessage/recentContacts.json";
        return request;
    }

	public static JsonRequest buildInvitedTeams() {
		JsonRequest request = new JsonRequest();
		request.mInterfaceUrl = "/team/list/inviteed-teams.json";
		return request;
	}

	public static JsonRequest buildCheckPasswordSet() {
		JsonRequest request = new JsonRequest();

		request.mInterfaceUrl = "/users/check_has_set_password.json";
		return request;
	}

	public static JsonRequest buildListInvites() {
		JsonRequest request = new JsonRequest();
		request.mInterfaceUrl = "/users/list_invites.json";
		return request;
	}

	public static FormRequest buildTeamSignOut() {
		// This builder sets no parameters, only the path. buildTeamSignOutAdmins uses the same
		// path and adds adminUserIds.
		FormRequest request = new FormRequest(true);
		request.mInterfaceUrl = "/team/sign-out.json";
		return request;
	}

	public static JsonRequest buildIsNeedNextAdmin() {
		JsonRequest request = new JsonRequest();
		request.mInterfaceUrl = "/team/isNeedNextAdmin.json";
		return request;
	}

    public static void renameFile(String old, String now) {
        // If either path is null, nothing happens. Otherwise File.renameTo is called and its
        // boolean result is dropped, so callers cannot tell whether the move took place.
        if (old != null && now != null) {
            File oldfile = new File(old);
            File newfile = new File(now);
            oldfile.renameTo(newfile);
        }
    }

    public static JsonRequest buildAddMyDoc(String docBoxId, String docId) {
        JsonRequest request = new JsonRequest();
        // docBoxId is optional and is left out when null. docId is always put, even when null.
        if (docBoxId != null) {
            request.urlParams.put("docBoxId", docBoxId);
        }
        request.urlParams.put("docId", docId);
        request.mInterfaceUrl = "/document/myDoc/add.json";

        return request;
    }

    public static FormRequest buildValidateCode(String vcode, String serial) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("vcode", vcode);
        request.urlParams.put("serial", serial);
        // source carries the OAuth consumer key from EnvironmentConfig, as in every /public and /admin
        // builder in this class.
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        request.mInterfaceUrl = "/public/validate-code.json";
        return request;
    }

    public static JsonRequest buildPlaceSearch(LocationData latLng, String str, int pageIndex, int pageSize) {
        JsonRequest request = new JsonRequest();
        // Only this builder and buildGetUserByToken call setBranchType(null) and
        // setRemoveNetworkType(true). Both target paths that have no ".json" suffix.
        request.setBranchType(null);
        request.setRemoveNetworkType(true);
        try {
            // The whole query is put into the path rather than urlParams. The radius is fixed at
            // 500 and the output at json, and only the keyword is URL-encoded. For example, the
            // keyword "coffee shop" with pageSize 20 and pageIndex 1 gives
            // "...page_size=20&page_index=1&keyword=coffee+shop&radius=500&output=json".
            request.mInterfaceUrl = String.format("/maprest/c/map/place-search?location=%s&page_size=%s&page_index=%s&keyword=%s&radius=%s&output=%s", new Object[]{latLng.toString(), Integer.valueOf(pageSize), Integer.valueOf(pageIndex), URLEncoder.encode(str, "UTF-8"), Integer.valueOf(500), "json"});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    public static FormRequest buildMyDocs(String docBoxId, String filter, int smartSort, boolean isRecycle, int pageIndex, int pageSize, String networkId) {
        FormRequest request = new FormRequest(true);
        // docBoxId and filter are only sent when non-null. The four numeric and boolean arguments
        // are always sent as their decimal or "true"/"false" strings. networkId is put without a
        // null check.
        if (docBoxId != null) {
            request.urlParams.put("docBoxId", docBoxId);
        }
        if (filter != null) {
            request.urlParams.put("filter", filter);
        }
        request.urlParams.put("smartSort", String.valueOf(smartSort));
        request.urlParams.put("isRecycle", String.valueOf(isRecycle));
        request.urlParams.put("pageIndex", String.valueOf(pageIndex));
        request.urlParams.put("pageSize", String.valueOf(pageSize));
        request.urlParams.put("networkId", networkId);
        request.mInterfaceUrl = "/docrest/doc/user/myDocs.json";

        return request;
    }

    public static FormRequest buildActiveUser(String token, String name, String title, String dept, String pass, String cmpName, String cmpCode) {
        FormRequest request = new FormRequest(false);
        request.mInterfaceUrl = "/admin/active_user.json";
        // Unlike most builders here, this one and the other /admin form builders pass false to
        // FormRequest. The "source" key is the same consumer key that the /public builders send.
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        request.urlParams.put("code", token);
        request.urlParams.put("name", name);
        request.urlParams.put("job_title", title);
        request.urlParams.put("department", dept);
        request.urlParams.put("password", pass);
        request.urlParams.put("network_name", cmpName);
        request.urlParams.put("network_short_name", cmpCode);
        return request;
    }

    public static FormRequest buildUpdateProfileImage(FileParameter bucket) {
        // This is the only builder that uses the two-argument FormRequest constructor, which it
        // needs to carry the attached file.
        FormRequest request = new FormRequest(false, true);
        request.mInterfaceUrl = "/account/update_profile_image.json";
        // This overwrites the key on the caller's FileParameter object, so any key the caller set
        // is replaced by "image" before the file is attached under that key.
        bucket.key = "image";
        request.urlParams.putFile(bucket.key, bucket);
        return request;
    }

    public static FormRequest buildApplyJoinTeam(String teamId, String comment) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("teamId", teamId);
        request.urlParams.put("comment", comment);
        request.mInterfaceUrl = "/team/apply-join-team.json";
        return request;
    }

    /**
     * Both user ids go out as query parameters. The path and parameter names are shaped for a
     * relationship check between the two users, and the order of user_a and user_b is kept as
     * given.
     */
    public static JsonRequest buildFriendshipExists(String userA, String userB) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/friendships/exists.json";
        request.urlParams.put("user_a", userA);
        request.urlParams.put("user_b", userB);
        return request;
    }

    public static FormRequest buildRegisterViaMail(String mail, String pass) {
        FormRequest request = new FormRequest(false);
        request.mInterfaceUrl = "/admin/register_via_mailaccount.json";
        request.urlParams.put("email", mail);
        request.urlParams.put("password", pass);
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        return request;
    }

    public static FormRequest buildCancelApplying(String teamId, String comments) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/team/cancel-applying.json";
        request.urlParams.put("teamId", teamId);
        request.urlParams.put("comment", comments);
        return request;
    }

    /**
     * members is sent as one string under teamMembers. buildCreateTeam uses the same key for its
     * optional mailList.
     */
    public static FormRequest buildInviteToTeam(String teamId, String members) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/team/invite.json";
        request.urlParams.put("teamId", teamId);
        request.urlParams.put("teamMembers", members);
        return request;
    }

    public static FormRequest buildCheckClientAuthenticate(String mail, String password) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("userName", mail);
        request.urlParams.put("passwd", password);
        request.mInterfaceUrl = "/users/check_client_authenticate.json";
        return request;
    }

    /**
     * sort, page and count are converted with String.valueOf, so 0 is sent as "0" rather than
     * being left out.
     */
    public static JsonRequest buildSearchUsers(String q, int sort, int page, int count) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/users/search.json";
        request.urlParams.put("q", q);
        request.urlParams.put("sort", String.valueOf(sort));
        request.urlParams.put("page", String.valueOf(page));
        request.urlParams.put("count", String.valueOf(count));
        return request;
    }

    public static FormRequest buildUpdateProfile(String userId, String name, String email, String workLoc, String curLoc) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/account/update_profile.json";
        request.urlParams.put("name", userId);
        request.urlParams.put("email", name);
        request.urlParams.put("url", email);
        request.urlParams.put("location", workLoc);
        request.urlParams.put("description", curLoc);
        return request;
    }

    public static FormRequest buildCreateTeam(String buildCreateTeamWrapperUrl, String compyName, String mailList, String bindMail) {
        FormRequest request = new FormRequest(true);
        // Only teamName is required. The x, teamMembers and recommenderEmail keys are each left
        // out of the form when their argument is null.
        if (buildCreateTeamWrapperUrl != null) {
            request.urlParams.put("x", buildCreateTeamWrapperUrl);
        }
        request.urlParams.put("teamName", compyName);
        if (mailList != null) {
            request.urlParams.put("teamMembers", mailList);
        }
        if (bindMail != null) {
            request.urlParams.put("recommenderEmail", bindMail);
        }
        request.mInterfaceUrl = "/team/create.json";
        return request;
    }

    // Moves a finished download from its temporary file to its final name.
    public static void renameDocFile(DocInfo doc) {
        // The temporary and final paths differ only in suffix: ".tmp" versus "." plus fileExt. A
        // DocInfo with fileName "report" and fileExt "pdf" goes from attachmentDir + "report.tmp"
        // to attachmentDir + "report.pdf".
        if (doc != null) {
            renameFile(tempFilePath(doc), filePath(doc));
        }
    }

    public static String tempFilePath(DocInfo doc) {
        if (doc == null) {
            return null;
        }
        String name = doc.fileName;
        // fileID is the fallback when there is no fileName. filePath uses the same fallback, and
        // renameDocFile depends on both methods choosing the same base name.
        if (name == null) {
            name = doc.fileID;
        }
        return FileUtils2.attachmentDir + localFileName(name + ".tmp");
    }

    public static String filePath(DocInfo doc) {
        if (doc == null) {
            return null;
        }
        String name = doc.fileName;
        if (name == null) {
            name = doc.fileID;
        }
        // fileExt is added without a check. A null extension turns into the text "null" through
        // string concatenation, for example "report.null".
        return FileUtils2.attachmentDir + localFileName(name + "." + doc.fileExt);
    }

    private static String localFileName(String name) {
        // Both kinds of slash become underscores, so the name can never add directory levels under
        // attachmentDir. For example, "a/b\c.pdf" becomes "a_b_c.pdf".
        String result = name.replace('/', '_').replace('\\', '_');
        // A name that is exactly "." or ".." would point at the directory itself or its parent, so
        // each dot becomes "_" and ".." becomes "__". This can only happen in filePath, when both
        // name and extension are empty; a ".tmp" suffix never produces either string.
        if (result.equals(".") || result.equals("..")) {
            result = result.replace('.', '_');
        }
        return result;
    }

    public static FileDownloadRequest buildFileDownload(DocInfo doc) {
        FileDownloadRequest request = null;
        if (doc != null) {
            String downloadUrl = null;
            try {
                // Both the network id and the file id are URL-encoded path segments. A network id
                // "n1" and file id "f 2" give "/n1/filesvr/f+2".
                downloadUrl = String.format("/%s/filesvr/%s", new Object[]{URLEncoder.encode(UserPrefs.getNetworkId(), "UTF-8"), URLEncoder.encode(doc.fileID, "UTF-8")});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The download goes to the temporary path, not the final one. The caller is expected
            // to call renameDocFile once the file is complete.
            request = new FileDownloadRequest(downloadUrl, tempFilePath(doc));
        }
        return request;
    }

    public static JsonRequest buildFriendsList(String userId, int count, int cursor) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/friends.json";
        request.urlParams.put("user_id", userId);
        // cursor and count are sent as strings for paging. buildFollowersList uses the same three
        // keys and differs only in its path.
        request.urlParams.put("cursor", String.valueOf(cursor));
        request.urlParams.put("count", String.valueOf(count));
        return request;
    }

    public static JsonRequest buildFollowersList(String userId, int count, int cursor) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/statuses/followers.json";
        request.urlParams.put("user_id", userId);
        request.urlParams.put("cursor", String.valueOf(cursor));
        request.urlParams.put("count", String.valueOf(count));
        return request;
    }

    public static FormRequest buildEmailFindPassword(String mail) {
        // Password recovery has an email variant and a mobile variant (buildMobileFindPassword).
        // Each sends one identifier plus the consumer key as "source".
        FormRequest request = new FormRequest(true);
        request.urlParams.put("email", mail);
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        request.mInterfaceUrl = "/public/email-find-passwd.json";
        return request;
    }

    public static FormRequest buildStowFile(String fileId) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("fileId", fileId);
        request.mInterfaceUrl = "/docrest/doc/user/stowfile.json";
        return request;
    }

    public static FormRequest buildMobileFindPassword(String mobile) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("mobile", mobile);
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        request.mInterfaceUrl = "/public/mobile-find-passwd.json";
        return request;
    }

    public static FormRequest buildApplyRegist(String mobile) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("mobile", mobile);
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        request.mInterfaceUrl = "/public/apply-regist.json";
        return request;
    }

    public static FormRequest buildFriendCreate(String userId) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/friendships/create.json";
        request.urlParams.put("user_id", userId);
        return request;
    }

    public static FormRequest buildFriendDestroy(String userId) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/friendships/destroy.json";
        request.urlParams.put("user_id", userId);
        return request;
    }

    /**
     * This is the only JsonRequest builder that adds the consumer key. It pairs with
     * buildActiveUser, which sends the same code as "code" together with the profile fields.
     */
    public static JsonRequest buildRegisterCodeInfo(String code) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/admin/register_code_info.json";
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        request.urlParams.put("code", code);
        return request;
    }

    public static FormRequest buildRegister(String email) {
        FormRequest request = new FormRequest(false);
        request.mInterfaceUrl = "/admin/register.json";
        request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
        request.urlParams.put("email", email);
        return request;
    }

    public static JsonRequest buildShowUser(String email) {
        JsonRequest request = new JsonRequest();
        try {
            // The email is URL-encoded into the path itself. For example, "u@host" gives
            // "/users/show/u%40host.json". The catch branch leaves mInterfaceUrl unset, as in
            // buildPlaceSearch.
            request.mInterfaceUrl = String.format("/users/show/%s.json", new Object[]{URLEncoder.encode(email, "UTF-8")});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    public static JsonRequest buildVerifyCredentials(String networkId) {
        JsonRequest request = new JsonRequest();
        // networkId is put into the path as-is, without the URL encoding that buildFileDownload
        // applies. For example, "n1" gives "/n1/account/verify_credentials.json".
        request.mInterfaceUrl = String.format("/%s/account/verify_credentials.json", new Object[]{networkId});
        return request;
    }

    public static FormRequest buildSetPassword(String password) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/users/set_passwd.json";
        request.urlParams.put("passwd", password);
        return request;
    }

    public static FormRequest buildTeamSignOutAdmins(String teamAdminUserIds) {
        FormRequest request = new FormRequest(true);
        request.urlParams.put("adminUserIds", teamAdminUserIds);
        request.mInterfaceUrl = "/team/sign-out.json";
        return request;
    }

    public static JsonRequest buildGetUserByToken(String token) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/invite/c/getUserByToken";
        request.urlParams.put("token", token);
        request.setBranchType(null);
        request.setRemoveNetworkType(true);
        return request;
    }

    public static FormRequest buildTeamSearch(String q, int page, int count) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/team/search.json";
        // The query goes under "key" here, whereas buildSearchUsers sends it as "q".
        request.urlParams.put("key", q);
        request.urlParams.put("page", String.valueOf(page));
        request.urlParams.put("count", String.valueOf(count));
        return request;
    }

    public static FormRequest buildMyDocsDefault(String docBoxId, String filter, String networkId) {
        // This fixes smartSort at 1, isRecycle at true, pageIndex at 0 and pageSize at 50. The
        // form therefore carries smartSort "1", isRecycle "true", pageIndex "0" and pageSize "50",
        // plus whichever of docBoxId and filter are non-null.
        return buildMyDocs(docBoxId, filter, 1, true, 0, 50, networkId);
    }

	public static FormRequest buildResetPassword(String password, String vcode, String token) {
		FormRequest request = new FormRequest(true);
		request.urlParams.put("password", password);
		// The vcode argument is sent under the key "serial", the same key buildValidateCode uses
		// for its serial argument.
		request.urlParams.put("serial", vcode);
		request.urlParams.put("token", token);
		request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
		request.mInterfaceUrl = "/public/reset-passwd.json";
		return request;
	}
	
	public static FormRequest buildRegist(String token, String vcode, String name) {
		FormRequest request = new FormRequest(true);
		// The arguments are placed under keys that differ from their parameter names: token goes
		// to "vcode", vcode to "serial" and name to "x".
		request.urlParams.put("vcode", token);
		request.urlParams.put("x", name);
		request.urlParams.put("serial", vcode);
		request.urlParams.put("source", EnvironmentConfig.oauthConsumerKey);
		request.mInterfaceUrl = "/public/regist.json";
		return request;
	}
	
	public static FormRequest buildAcceptInvite(String teamId, int type) {
        FormRequest request = new FormRequest(true);
        request.mInterfaceUrl = "/team/accept-inviteing.json";
        request.urlParams.put("teamId", teamId);
        // type is sent as its decimal string; the builder passes any int through without checking
        // it.
        request.urlParams.put("type", String.valueOf(type));
        return request;
    }
}
