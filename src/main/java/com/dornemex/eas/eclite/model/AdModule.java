/*
 * Groups ads by app module: getAdList parses an array of module objects, each carrying its own ads
 * through AdItem.getAds, and getCommonAdsByModule picks one module's ads out of such a list. Both
 * methods return null rather than an empty list when there is nothing to return.
 */
package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdModule implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String MODULE_CONTACT = "contact";
    public static final String MODULE_ME = "me";
    public static final String MODULE_MESSAGE = "message";
    public static final String MODULE_APPLICATION ="application";
    public static final String MODULE_POP = "pop";
    public String module;
    public List<AdItem> ads;
    
    public AdModule(JSONObject jobj) {
        if (jobj != null) {
            this.module = jobj.optString("module");
            this.ads = AdItem.getAds(jobj.optJSONArray("ads"));
        }
    }

    /**
     * Same shape as AdItem.getAds: null for a null or empty array, and entries that are not
     * objects are skipped.
     */
    public static List<AdModule> getAdList(JSONArray array){
        if (array == null || array.length() <= 0){
            return null;    
        }
        List<AdModule> list = new ArrayList<AdModule>();
        for (int i = 0 ; i < array.length() ; i++){
            JSONObject jobj = array.optJSONObject(i);
            if (jobj == null) {
                continue;
            }
            list.add(new AdModule(jobj));
        }
        return list;
    }
    
    /**
     * 取得指定模块的广告列表，未找到时返回null
     */
    public static List<AdItem> getCommonAdsByModule(List<AdModule> modules,String moduleType) {
        if (TextUtils.isEmpty(moduleType)) {
            return null;
        }
        
        // Matching ignores case and the first matching module wins; a match whose ads array was
        // absent or empty still returns null, as do an empty moduleType and an empty list.
        if (modules != null && !modules.isEmpty()){
            for (AdModule mm : modules) {
                if (moduleType.equalsIgnoreCase(mm.module)) {
                    return mm.ads;
                }
            }
        }
        return null;
    }
    
}
