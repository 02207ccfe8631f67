/*
 * Static factory that picks the concrete location and search classes. createMapController and
 * createOverlayController return two different MapController implementations, and createView
 * returns a PoiSearcher. buildStaticMapUrl formats a static map image address.
 */
package com.melvenix.android.location;

import android.content.Context;
import android.text.TextUtils;

public class MapFactory {

    private MapFactory(){
        
    }
    
    public static PoiSearcher createView(Context context,PoiSearcher.PoiSearchCallback callback){
        return new PoiSearcher(context,callback);
    }
    
    public static String buildStaticMapUrl(Context context,double lng,double lat,int width,int height){
        
        // no static map key is configured, so no URL is built
        String key = "";
        if(TextUtils.isEmpty(key)){
            return null;
        }
        // The marker takes longitude before latitude, and size is written as width*height, so 300
        // by 200 becomes "300*200".
        return "http://restapi.amap.com/v3/staticmap?key="+key+"&markers=large,0xffa500,A:"+ lng+","+lat+"&zoom=17&size="+width+"*"+height;
    }
    
    public static MapController createMapController(Context context){
        return new BaiduLocationProvider(context);
    }
    
    public static MapController createOverlayController(Context context){
        return new AmapLocationProvider(context);
    }
}
