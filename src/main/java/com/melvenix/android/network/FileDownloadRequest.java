/*
 * Downloads to a temporary cache file named localPath plus ".tmp" and moves it to localPath when
 * the response arrives; cancelling deletes both files. For a localPath of "a.apk" the cache file
 * is "a.apk.tmp".
 */
package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.NetworkRequest;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 文件下载请求类
 * 
 */
public class FileDownloadRequest extends JsonRequest {
	private File mFile;
	public String localPath;
	public String interfaceUrl;
	public FileDownloadRequest(String iUrl,String lPath){
		interfaceUrl =iUrl;
		localPath=lPath;
		mFile=new File(String.format("%s.tmp",localPath));
	}
	
	@Override
	public String getBranchesInterface() {		
		return interfaceUrl;
	}
	
	@Override
	public File getCacheFile() {
		return mFile;
	}
	
	@Override
	public void httpCancel() {
		if(mFile!=null){
			mFile.delete();
			new File(localPath).delete();
		}
	}
	
	/**
	 * The byte buffer is not read; only the cache file is moved to localPath.
	 */
	@Override
	public void httpResponse(ByteBuffer byteBuffer, String responseEncoding,NetworkRequest netRequest, Object requestId) throws AbsException {
		File dst=new File(localPath);
		mFile.renameTo(dst);
	}
}
