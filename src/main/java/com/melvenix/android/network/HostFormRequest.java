/*
 * Form POST whose request URL is the host string alone, without the branch path from getBranches.
 */
package com.melvenix.android.network;

import java.net.MalformedURLException;

public class HostFormRequest extends FormRequest {
	
    public HostFormRequest(boolean postParamsEnabled) {
        super(postParamsEnabled);
    }
    
	@Override
	public String getRequestUrl() throws MalformedURLException {
		return getHost();
	}
}
