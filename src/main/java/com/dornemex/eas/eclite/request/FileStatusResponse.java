/*
 * Splits the data object's noReadFile and readFile arrays into two DocInfo lists. Each item is
 * built from its JSON entry, and isRead is then forced to false or true according to the list it
 * came from.
 */
package com.dornemex.eas.eclite.request;

import com.melvenix.android.domain.DocInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileStatusResponse extends ApiResponse{
	public List<DocInfo> noReadFiles = new ArrayList<DocInfo>();
	public List<DocInfo> readFiles = new ArrayList<DocInfo>();
	
	@Override
	protected void parseBody(JSONObject body) throws Exception {
		JSONObject dataObject  = body.optJSONObject("data");
		if(null != dataObject){
			JSONArray noReadFileArray = dataObject.optJSONArray("noReadFile");
			if(null != noReadFileArray){
				// A present array replaces the default list, sized to the array length; an absent
				// one leaves the empty default in place.
				noReadFiles = new ArrayList<DocInfo>(noReadFileArray.length());
				for(int i = 0 ; i < noReadFileArray.length() ; i++){
					JSONObject itemJsonObject = noReadFileArray.optJSONObject(i);
					// Entries that are not JSON objects are skipped, so the list may be shorter
					// than the array.
					if(null != itemJsonObject){
						DocInfo docInfo = new DocInfo(itemJsonObject);
						docInfo.isRead = false;
						noReadFiles.add(docInfo);
					}
				}
			}
			
			JSONArray readFileArray = dataObject.optJSONArray("readFile");
			if(null != readFileArray){
				readFiles = new ArrayList<DocInfo>(readFileArray.length());
				for(int i = 0 ; i < readFileArray.length() ; i++){
					JSONObject itemJsonObject = readFileArray.optJSONObject(i);
					if(null != itemJsonObject){
						DocInfo docInfo = new DocInfo(itemJsonObject);
						docInfo.isRead = true;
						readFiles.add(docInfo);
					}
				}
			}
		}
	}

}
