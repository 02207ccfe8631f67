/*
 * Uploads one file as multipart form data to "/multipart/upload.json" and reads the server's id
 * for it into mID. JPEG and PNG files are first passed to ImageCompressor with the app cache path,
 * and other types are copied to "<path>.tmp". Whichever extra file was produced is kept in
 * mTempFile and deleted when the response arrives. If compression returns null or a copy fails,
 * the original path is sent directly. getNetWorkType prefers the type given to the constructor and
 * otherwise uses the parent's.
 */
package com.melvenix.android.auth;

import android.content.Context;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.listener.ProgressFormPart;
import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.request.NetworkRequest;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;
import com.h.util.AppContextHelper;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import oauth.signpost.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileRequest extends PostRequest implements Serializable {

    /**
     * Supplies the part key, source path, part name and MIME type read by getPostEntity.
     */
    public RequestParams.FileParameter mFileParameter;
    public String mID;

    public String mNetWorkType;
    /**
     * The compressed output or ".tmp" copy made for the current upload, deleted in httpResponse;
     * null when the original file is sent.
     */
    private File mTempFile;

    public UploadFileRequest( RequestParams.FileParameter fileParameter ) {
        // A null network type makes getNetWorkType fall back to the parent class.
        this( fileParameter, null );
    }

    public UploadFileRequest( RequestParams.FileParameter fileParameter, String netWorkType ) {
        mFileParameter = fileParameter;
        mNetWorkType = netWorkType;
    }

    @Override
    public String getBranchesInterface() {
        return "/multipart/upload.json";
    }

    @Override
    public HttpEntity getPostEntity( Context context,
                            RequestParams params,
                            ProgressListener listener )
            throws UnsupportedEncodingException {
        ProgressFormPart entity = new ProgressFormPart( HttpMultipartMode.STRICT, null, Charset.forName( "utf-8" ), listener );

        // The MIME type match is exact and case-sensitive, so "image/JPEG" takes the copy branch
        // instead of compression.
        if( "image/jpeg".equals( mFileParameter.fileType ) || "image/png".equals( mFileParameter.fileType ) ) {
            String path = ImageCompressor.compress( AppContextHelper.getCachePath( MelvenixApplication.getContext() ),
                                                    mFileParameter.path );
            if( path != null ) {
                // A different returned path is itself the file to delete. The same path means
                // there is no separate file to delete, so a copy such as "/x/a.jpg.tmp" is made
                // for "/x/a.jpg".
                mTempFile = path.equals( mFileParameter.path ) ? null : new File( path );
                if( path.equals( mFileParameter.path ) ) {
                    File tmpFile = new File( String.format( "%s.tmp", path ) );
                    // If this copy fails, mTempFile stays null and the original file is sent.
                    if( FileUtils2.copyFile( new File( path ), tmpFile ) ) {
                        mTempFile = tmpFile;
                    }
                }
                // The part keeps the original file's name when no name is given, so a compressed
                // or ".tmp" file still arrives under the source name.
                entity.addPart( mFileParameter.key,
                                new FileBody( mTempFile != null ? mTempFile : new File( path ),
                                       CommonUtils.isBlankOrNull(
                                               mFileParameter.name ) ? new File( mFileParameter.path ).getName() :
                                               mFileParameter.name,
                                       mFileParameter.fileType, "utf-8" ) );
                return entity;
            }
        }
        else{
            // Other types are always sent from a "<path>.tmp" copy when copying succeeds.
            File tmpFile = new File( String.format( "%s.tmp", mFileParameter.path ) );
            File myFile = new File( mFileParameter.path );
            if( FileUtils2.copyFile( myFile, tmpFile ) ) {
                mTempFile = tmpFile;
                entity.addPart( mFileParameter.key,
                        new FileBody( mTempFile,
                                CommonUtils.isBlankOrNull(
                                        mFileParameter.name ) ? myFile.getName() :
                                        mFileParameter.name,
                                mFileParameter.fileType, "utf-8" ) );
                return entity;
            }
        }
        // Reached when compression returns null or the copy fails. mFileParameter.name is used as
        // is here, without the fallback to the file's own name applied above.
        entity.addPart( mFileParameter.key,
                        new FileBody( new File( mFileParameter.path ),
                               mFileParameter.name,
                               mFileParameter.fileType, "utf-8" ) );
        return entity;
    }

    @Override
    public RequestParams getPostParams() {
        // There are no form fields; the request body is only the multipart entity, and
        // getPostEntity never reads params.
        return null;
    }

    //解析 {"result": ...}
    @Override
    public void httpResponse( ByteBuffer byteBuffer, String encoding, NetworkRequest request, Object extData ) {
        try {
            // Deleted before decoding, so the extra file is removed even when the body cannot be
            // decoded or parsed.
            if( mTempFile != null ) {
                mTempFile.delete();
            }

            final String bodyString = new String( byteBuffer.array(), encoding );

            JSONObject jsonObject = new JSONObject( bodyString );
            // getString throws when "result" is missing; that is caught below, leaving mID null on
            // a fresh object.
            mID = jsonObject.getString( "result" );
        } catch( UnsupportedEncodingException e ) {
            e.printStackTrace();
        } catch( JSONException e ) {
            e.printStackTrace();
        }
    }

    @Override
    public String getNetWorkType() {
        // A blank or null type defers to the parent's value.
        return CommonUtils.isBlankOrNull(mNetWorkType) ? super.getNetWorkType() : mNetWorkType;
    }
}
