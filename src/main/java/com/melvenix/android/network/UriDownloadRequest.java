/*
 * Downloads the resource at a full URI, taking scheme, host, path and query from the URI instead
 * of the configured host and branch path, and without OAuth. Its cache file is localPath plus
 * ".tmp", renamed to localPath on response and deleted together with localPath on cancel.
 */
package com.melvenix.android.network;

import android.net.Uri;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 文件下载请求类
 * 
 */
public class UriDownloadRequest extends JsonRequest {
	private File mFile;
	public String localPath;
	public Uri mUri;
	public UriDownloadRequest(String uri, String localPath){
		mUri = Uri.parse(uri);
		this.localPath= localPath;
		mFile = new File(String.format("%s.tmp", this.localPath));
		// A URI without a scheme makes getScheme return null and this call throw
		// NullPointerException. Any scheme other than "https" selects plain HTTP.
		this.setURLUseHttps(mUri.getScheme().equals("https"));
	}
	
	@Override
	public boolean isOAuth(){
		return false;
	}
	
	/**
	 * The uri path replaces the branch and network-type path; any query string is appended to it.
	 */
	@Override
	public String getBranches() {		
		// For a URI with path "/f/a.zip" and query "v=2" the result is "/f/a.zip?v=2"; without a
		// query it is the path alone.
		String query = mUri.getEncodedQuery();
		return query == null ? mUri.getPath() : mUri.getPath() + "?" + query;
	}
	
	@Override
	public File getCacheFile() {
		return mFile;
	}
	
	@Override
    public String getHost(){
        return mUri.getHost();
    }
	
	@Override
	public void httpCancel() {
		if(mFile!=null){
			mFile.delete();
			new File(localPath).delete();
		}
	}
	@Override
	public void httpResponse(ByteBuffer byteBuffer, String responseEncoding,NetworkRequest netRequest, Object requestId) throws AbsException {
		File dst=new File(localPath);
		mFile.renameTo(dst);
	}
}
