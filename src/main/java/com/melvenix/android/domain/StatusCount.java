/*
 * Per-status counter snapshot of likes, comments and relays plus a favorite flag, read from one
 * JSON object or from an array in order; counts are kept as display strings passed through
 * StringUtils2.formatCount.
 */
package com.melvenix.android.domain;

import com.melvenix.android.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusCount {
    private String id;
    private String likeCount;
    private String commentCount;
    private String relayCount;
    private boolean favorite=false;

    public StatusCount() {}

    public StatusCount(JSONObject json) {
        init(json);
    }

    /**
     * Missing count keys default to "0" before formatting, so formatCount gets a non-null string;
     * id becomes "" when absent.
     */
    private void init(JSONObject json) {
        this.id = json.optString("id");
        this.commentCount = json.optString("comments", "0");
        this.likeCount = json.optString("like", "0");
        this.relayCount = json.optString("rt", "0");
        // Any nonzero number marks a favorite: 1 gives true, while 0 or a missing key gives false.
        this.favorite = (json.optLong("favorite", 0) != 0);
        this.likeCount = StringUtils2.formatCount(likeCount);
        this.relayCount = StringUtils2.formatCount(relayCount);
        this.commentCount=StringUtils2.formatCount(commentCount);
    }

    /**
     * Builds one StatusCount per array element in index order, with the list pre-sized to the
     * array length; an empty array yields an empty list.
     */
    public static List<StatusCount> listStatusCounts(JSONArray jsons) {
        final int N = jsons.length();
        List<StatusCount> counts = new ArrayList<StatusCount>(N);
        for (int i = 0; i < N; i++) {
            counts.add(new StatusCount(jsons.optJSONObject(i)));
        }

        return counts;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getId() {
        return id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getRelayCount() {
        return relayCount;
    }

    
    public boolean isFavorite() {
        return favorite;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setRelayCount(String relayCount) {
        this.relayCount = relayCount;
    }

}
