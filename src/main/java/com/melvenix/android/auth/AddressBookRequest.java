/*
 * Fetches one address book as JSON from a path built from the id given to the constructor, with no
 * query parameters.
 */
package com.melvenix.android.auth;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AddressBookRequest extends GetRequest {

    public String addressBookId;
    
    public AddressBookRequest(String addressBookId){
        super();
        this.addressBookId=addressBookId;
    }
    
    @Override
    public oauth.signpost.http.RequestParams getUrlParams() {
        return null;
    }

    @Override
    public String getBranchesInterface() {
        // For example, id "42" gives "/addressbook/42.json", and a null id gives
        // "/addressbook/null.json" because String.format writes null as "null".
        return String.format("/addressbook/%s.json", addressBookId);
    }
    
	@Override
	public void httpResponse(ByteBuffer response, String encoding,
			NetworkRequest request, Object state) {
		try {
			new String(response.array(), encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
