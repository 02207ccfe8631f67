/*
 * Posts a sign-in form to the endpoint held in mInterfaceUrl after a chain of upload packets.
 * onSuccessPrePacket walks back from the preceding packet, collects each upload's mID in upload
 * order, and builds a comma-terminated photoIds string. getPostParams then adds that string as
 * "photoId" to the public postParams. The reply is kept unparsed beyond JSON: as jsonArray when it
 * starts with "[", otherwise as jsonObject. Decode and parse errors are thrown as AbsException.
 */
package com.melvenix.android.auth;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressUrlEncodedEntity;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.network.request.NetworkRequest;
import com.melvenix.android.util.CommonUtils;

import oauth.signpost.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequest extends PostRequest {

    /**
     * Empty by default and returned unchanged by getBranchesInterface.
     */
    public String              mInterfaceUrl = "";
    public String              address;
    public String              featurenamedetail;
    public String              remark;
    public double              latitude, longitude, org_longitude, org_latitude;
    public String              photoId;

    /**
     * Public and shared across calls; getPostParams only ever adds "photoId" to it.
     */
    public RequestParams       postParams    = new RequestParams();
    public JSONObject          jsonObject;
    public JSONArray           jsonArray;
    public String              photoIds;
    public ArrayList<String>   photoIdList   = new ArrayList<String>();

    public String              clockInType;

    /**
     * Each id is followed by a comma, the last included, so ["p1","p2"] gives "p1,p2,".
     */
    public void buildPhotoIds() {
        StringBuffer buffer = new StringBuffer();
        Iterator<String> iter = photoIdList.iterator();
        while( iter.hasNext() ) {
            String id = iter.next();
            buffer.append( id );
            buffer.append( "," );
        }
        photoIds = buffer.toString();
    }

    @Override
    public String getBranchesInterface() {
        return mInterfaceUrl;
    }

    @Override
    public HttpEntity getPostEntity( Context context,
                            RequestParams params,
                            ProgressListener listener )
            throws UnsupportedEncodingException {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        for( String key : params.keySet() ) {
            pairs.add( new BasicNameValuePair( key, params.getFirst( key ) ) );
        }
        // The listener argument is not passed on; null is given instead, so this body reports no
        // progress.
        ProgressUrlEncodedEntity entity = new ProgressUrlEncodedEntity( pairs, "utf-8", null );
        entity.setContentEncoding( "utf-8" );
        return entity;
    }

    @Override
    public RequestParams getPostParams() {
        // "photoId" is added only once at least one id has been collected.
        if( !CommonUtils.isBlankOrNull( photoIds ) ) {
            postParams.put( "photoId", photoIds );
        }

        return postParams;
    }

    @Override
    public void httpResponse( ByteBuffer byteBuffer,
                              String encoding,
                              NetworkRequest request,
                              Object extData ) throws AbsException {
        try {
            final String bodyString = new String( byteBuffer.array(), encoding );
            // The choice rests on the first character alone, and the other field keeps its
            // previous value. A body with leading whitespace, such as " [1]", takes the object
            // branch and fails there with an AbsException.
            if( bodyString.startsWith( "[" ) ) {
                jsonArray = new JSONArray( bodyString );
            }else {
                jsonObject = new JSONObject( bodyString );
            }
        } catch( UnsupportedEncodingException e ) {
            throw new AbsException( e );
        } catch( JSONException e ) {
            throw new AbsException( e );
        }
    }

    @Override
    public void onFailPrePacket( BasePacket prePacket,
                                 AbsException e ) {
        super.onFailPrePacket( prePacket, e );
    }

    @Override
    public void onSuccessPrePacket( BasePacket prePacket ) {
        ArrayList<String> photos = new ArrayList<String>();
        BasePacket packet = prePacket;
        // Every packet back to the start of the chain is cast to UploadFileRequest, so any other
        // packet type raises a ClassCastException here. Inserting at index 0 keeps the order: U1,
        // U2, U3 (prePacket) yields [id1, id2, id3].
        while( packet != null ) {
            String photoId = ((UploadFileRequest) packet).mID;
            photos.add( 0, photoId );
            packet = packet.getPreBasePacket();
        }
        // Appended to ids from earlier calls. A null mID is written into photoIds as the text
        // "null".
        photoIdList.addAll( photos );
        buildPhotoIds();
    }

}
