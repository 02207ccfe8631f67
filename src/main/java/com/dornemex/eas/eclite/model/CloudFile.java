/*
 * Models one entry of a cloud-drive listing and fetches a whole listing from a fixed list
 * endpoint. getMyFileList sends the caller's params through NetRequest and parses the JSON reply.
 * Each element of "filelist" becomes one CloudFile, filled through its setters. The caller gets an
 * empty list when the reply is blank or its "code" is not "0". A reply that reports success but
 * has no "filelist" array makes the call throw.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.http.NetRequest;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *对应云文件上文件类
 */
public class CloudFile implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	/**
	 *文件属性（文件夹）
	 */
	public static final int TYPE_FOLDER = 1;
	
	/**
	 *文件属性（文件）
	 */
	public static final int TYPE_FILE = 0;
	
	private int size;
	private String ext;
	private int dir;
	private String skey;
	private String file_id;
	private String folder_id;
	
	/**
	 * 父级文件夹
	 */
	private String pid;
	private String mtime;
	private String name;
	/**
	 * Not in the server reply, so fetched entries start as false; only setFavorites changes it.
	 */
	private boolean isFavorites = false;
	
	public CloudFile(){
		
	}
	
	/**
	 * Sets every field except file_id and isFavorites, which keep null and false until their
	 * setters are called.
	 */
	public CloudFile(String folder_id,String pid,int size,int dir,String mtime,String name,String skey,String ext){
		this.folder_id= folder_id;
		this.pid = pid;
		this.size = size;
		this.dir = dir;
		this.mtime = mtime;
		this.name = name;
		this.skey = skey;
		this.ext = ext;
	}
	
	/**
	 * 获取云文件列表
	 */
	public static List<CloudFile> getMyFileList(Map<String,String> params)throws Exception{
		// Built before the request so that every non-throwing path returns a list, possibly empty,
		// never null.
		List<CloudFile> fileList = new ArrayList<CloudFile>();
		String host= "https://cloud.vendor.example/api/drive/getList";
		String responseStr = NetRequest.request(host, params, "UTF-8");
		if(!StrUtils.isBlankString(responseStr)){
			JSONObject json = new JSONObject(responseStr);
			// "0" is the only code treated as success; any other code, or a missing one, skips
			// parsing and yields the empty list.
			if("0".equals(json.optString("code"))){
				// getJSONArray throws when the key is absent, and the exception reaches the caller
				// through the declared throws clause.
				JSONArray arr = json.getJSONArray("filelist");
				int size = arr.length();
				for(int i=0;i<size;i++){
					JSONObject fileJson = arr.getJSONObject(i);
					CloudFile cf = new CloudFile();
					// optInt yields 0 and optString yields "" for missing keys, so a sparse
					// element still produces an object rather than failing.
					cf.setDir(fileJson.optInt("dir"));
					cf.setSize(fileJson.optInt("size"));
					cf.setExt(fileJson.optString("ext"));
					cf.setSkey(fileJson.optString("skey"));
					cf.setFolder_id(fileJson.optString("folder_id"));
					cf.setFile_id(fileJson.optString("file_id"));
					cf.setMtime(fileJson.optString("mtime"));
					cf.setName(fileJson.optString("name"));
					cf.setPid(fileJson.optString("pid"));
					
					// Entries keep the server's array order.
					fileList.add(cf);
				}
			}
		}
		return fileList;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getDir() {
		return dir;
	}

	public String getExt() {
		return ext;
	}

	public String getFile_id() {
		return file_id;
	}

	public String getFolder_id() {
		return folder_id;
	}

	public String getMtime() {
		return mtime;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public int getSize() {
		return size;
	}

	public String getSkey() {
		return skey;
	}

	public boolean isFavorites() {
		return isFavorites;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setFavorites(boolean isFavorites) {
		this.isFavorites = isFavorites;
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}

	public void setFolder_id(String folder_id) {
		this.folder_id = folder_id;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}
}
