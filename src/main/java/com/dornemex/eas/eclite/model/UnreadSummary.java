package com.dornemex.eas.eclite.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Which public accounts have news since the times sent with the update check: publicId mapped to
 * its count of new items. A boolean value counts as 1 or 0.
 */
public class UnreadSummary {
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static UnreadSummary parse(JSONObject json) {
        UnreadSummary summary = new UnreadSummary();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String publicId = keys.next();
            Object value = json.opt(publicId);
            int count;
            if (value instanceof Boolean) {
                count = ((Boolean) value) ? 1 : 0;
            } else {
                count = json.optInt(publicId, 0);
            }
            summary.counts.put(publicId, count);
        }
        return summary;
    }

    public Set<String> getPublicIds() {
        return counts.keySet();
    }

    public int getCount(String publicId) {
        Integer count = counts.get(publicId);
        return count == null ? 0 : count;
    }

    public boolean needUpdate(String publicId) {
        return getCount(publicId) > 0;
    }
}
