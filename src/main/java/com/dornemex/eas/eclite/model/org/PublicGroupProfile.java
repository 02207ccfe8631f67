/*
 * Holds a public account's profile parsed from JSON. parse fills the scalar fields through the
 * ApiResponse helpers, derives photoId from photoUrl, and appends to the menu and participantIds
 * lists that start out empty. isInMember answers membership queries against participantIds.
 */
package com.dornemex.eas.eclite.model.org;

import com.dornemex.eas.eclite.image.PhotoInfo;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicGroupProfile extends PhotoInfo {
    private static final long serialVersionUID = 1L;
    private String publicId;
    private String name;
    private String photoUrl;
    private String photoId;
    private String note;
    private boolean manager;
    private boolean subscribe;
    private boolean hasOpened;
    private boolean canUnsubscribe;
    private boolean reply;
    private boolean fold;
    /**
     * Starts as an empty list that parse appends to; setMenu replaces the reference instead of
     * copying into it.
     */
    public List<MenuItem> menu = new ArrayList<MenuItem>();
    private int status;
    /**
     * Ids of the persons in the account's group, from "participantIds"; empty when the response has none.
     */
    public List<String> participantIds = new ArrayList<String>();

    public static PublicGroupProfile parse(JSONObject obj) throws Exception {
        PublicGroupProfile publicInfo = new PublicGroupProfile();
        publicInfo.setPublicId(ApiResponse.optString2(obj, "publicId"));
        publicInfo.setName(ApiResponse.optString2(obj, "name"));
        publicInfo.setPhotoUrl(ApiResponse.optString2(obj, "photoUrl"));
        // The value read from "photoId" is replaced on the next line by one derived from photoUrl,
        // so the server's photoId never survives parse. An empty photoUrl gives "" for photoId.
        publicInfo.setPhotoId(ApiResponse.optString2(obj, "photoId"));
        publicInfo.setPhotoId(StrUtils.isEmptyOrNullString(publicInfo.getPhotoUrl()) ? "" : HashUtil.md(publicInfo.getPhotoUrl()));
        publicInfo.setNote(ApiResponse.optString2(obj, "note"));
        publicInfo.setManager(ApiResponse.optBoolean2(obj, "manager"));
        publicInfo.setSubscribe(ApiResponse.optBoolean2(obj, "subscribe"));
        publicInfo.setHasOpened(ApiResponse.optBoolean2(obj, "hasOpened"));
        publicInfo.setCanUnsubscribe(ApiResponse.optBoolean2(obj, "canUnsubscribe"));
        publicInfo.setReply(ApiResponse.optBoolean2(obj, "reply"));
        publicInfo.setFold(ApiResponse.optBoolean2(obj, "fold"));
        publicInfo.setStatus(ApiResponse.optInt2(obj, "status"));
        // The key must be present and not JSON null, otherwise the menu stays empty. A value that
        // is not an array, or an element that is not an object, makes getJSONArray or
        // getJSONObject throw JSONException out of parse, as its throws clause allows.
        if (obj.has("menu") && !obj.isNull("menu")) {
                JSONArray menus = obj.getJSONArray("menu");
                for (int m = 0; m < menus.length(); m++) {
                    publicInfo.menu.add(MenuItem.parse(menus.getJSONObject(m)));
                }
        }
        // Ids are appended in array order; duplicates are kept, and a missing or null key leaves
        // the list empty.
        if (obj.has("participantIds") && !obj.isNull("participantIds")) {
                JSONArray ids = obj.getJSONArray("participantIds");
                for (int i = 0; i < ids.length(); i++) {
                    publicInfo.participantIds.add(ids.getString(i));
                }
        }
        return publicInfo;
    }

    /**
     * Whether the person with this id is in the account's group.
     */
    public boolean isInMember(String personId) {
        // A null id returns false without searching. Otherwise the lookup is a linear equals-based
        // scan, so ids must match exactly.
        return personId != null && participantIds.contains(personId);
    }

    public List<MenuItem> getMenu() {
        return menu;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPublicId() {
        return publicId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanUnsubscribe() {
        return canUnsubscribe;
    }

    public boolean isFold() {
        return fold;
    }

    public boolean isHasOpened() {
        return hasOpened;
    }

    public boolean isManager() {
        return manager;
    }

    public boolean isReply() {
        return reply;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setCanUnsubscribe(boolean canUnsubscribe) {
        this.canUnsubscribe = canUnsubscribe;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public void setHasOpened(boolean hasOpened) {
        this.hasOpened = hasOpened;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    /**
     * Replaces the list that parse filled; later reads through getMenu or the public field see the
     * new list.
     */
    public void setMenu(List<MenuItem> menu) {
        this.menu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

}
