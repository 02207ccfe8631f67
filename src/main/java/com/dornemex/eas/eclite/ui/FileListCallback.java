/*
 * Converts a list of document entries into JSON on the background step and sends it to the web
 * page under the key files. onRun calls buildFileList, which builds fileList from entries that
 * carry fileInfo and then builds filesJson from each file's toJson. onSuccess calls
 * sendFilesToPage, which sends filesJson and then clears fileList, and onError empties the input
 * list. The fields are shared between the two steps, so onRun must finish before onSuccess reads
 * them.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.domain.DocEntry;
import com.melvenix.android.domain.DocFile;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileListCallback extends TaskRunner.Callback {
	final NewsWebViewActivity activity;
    DocFile currentFile;
    JSONArray filesJson;
    ArrayList<DocFile> fileList;
	
	FileListCallback(NewsWebViewActivity outer) {
		activity = outer;
		currentFile = null;
		fileList = null;
		filesJson = null;
	}

	@Override
	public void onSuccess(Object data) {
		sendFilesToPage((List<DocEntry>) data);
	}

	@Override
	public void onError(Object data, AbsException e) {
		clearFiles((List<DocEntry>) data, e);
	}
	
	/**
	 * Only empties the caller's list; the page gets no reply on error.
	 */
	public void clearFiles(List<DocEntry> data, AbsException e) {
		if (data != null) {
			data.clear();
		}
	}

	@Override
	public void onRun(Object data) throws AbsException {
		buildFileList((List<DocEntry>) data);
	}

	public void sendFilesToPage(List<DocEntry> data) {
		// Returns early if the activity is gone or finishing, or if buildFileList never produced a
		// list.
		if (activity.activity == null || activity.activity.isFinishing()
				|| fileList == null) {
			return;
		}
		
		try {
			if (filesJson != null) {
				JSONObject json = new JSONObject();
				json.put("files", filesJson);
				activity.sendResultToWeb(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Clearing fileList after sending makes any second onSuccess call return early at the
		// check above.
		if (fileList != null) {
			fileList.clear();
			fileList = null;
		}
	}

	public void buildFileList(List<DocEntry> data) throws AbsException {
		// Sized to the input, so a null data list throws NullPointerException here. Null entries
		// and entries without fileInfo are skipped: three entries with one missing fileInfo yield
		// two files.
		fileList = new ArrayList<DocFile>(data.size());
	    for (DocEntry de : data) {
	    	if (de != null && de.fileInfo != null) {
	    		currentFile = DocFile.construct(de.fileInfo);
	    		fileList.add(currentFile);
	    	}
	    }
	    
	    if (fileList != null) {
	    	filesJson = new JSONArray();
		    for (DocFile file : fileList) {
		    	// A file whose toJson fails is logged and left out, and the remaining files are
		    	// still added.
		    	try {
					filesJson.put(file.toJson());
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    }
	}
}
