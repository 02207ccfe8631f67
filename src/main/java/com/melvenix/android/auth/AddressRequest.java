/*
 * Requests the address list JSON with no query parameters and returns a local File, built from the
 * constructor path, as the cache file. The response handler does nothing with the body.
 */
package com.melvenix.android.auth;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.File;
import java.nio.ByteBuffer;

public class AddressRequest extends GetRequest {
	public File mFile;
    public AddressRequest(String filePath){
    	mFile=new File(filePath);
    }
    @Override
    public oauth.signpost.http.RequestParams getUrlParams() {
        return null;
    }

    @Override
    public String getBranchesInterface() {
        return "/addressbook/address.json";
    }
	@Override
	public void httpResponse(ByteBuffer response, String encoding,
			NetworkRequest request, Object state) {
	}
	
	@Override
	public File getCacheFile() {
		return mFile;
	}
}
