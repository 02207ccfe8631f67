/*
 * Uploads a profile photo to openaccess/user/changePhoto as a form request. The credentials and
 * eid go out as parameters, and the photoFile string is the single form field.
 */
package com.dornemex.eas.eclite.openaccess;

import java.util.HashMap;

import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class ChangePhotoRequest extends AppKeyRequest{
	
	public String token ;
	public String tokenSecret;
	public String appClientId;
	public String eid;
	
	public String photoFile;
	
	
	
	@Override
	public NameValue[] getParams() { 
		return NameValue.of("token",  token).of("token_secret", tokenSecret).of("appclientId", appClientId)
				.of("eid", eid) .toArray();
	}
	
	@Override
	public void init() { 
		// The form mode is set before configure runs, and isJsonMode returns false alongside it.
		setMode(MODE_FORM_V2);
		configure(TYPE_OPEN, "openaccess/user/changePhoto");
		
	}
	@Override
	public boolean isJsonMode() { 
		return false;
	}
	
	@Override
	public HashMap<String, String> getFormFields() {
		HashMap<String, String> result = new HashMap<String, String> ();
		result.put("photoFile", this.photoFile);
		return result;
	}

	/**
	 * Overrides the mode lookup with the constant 3.
	 */
	@Override
	public int getMode() {
		return 3;
	}
}
