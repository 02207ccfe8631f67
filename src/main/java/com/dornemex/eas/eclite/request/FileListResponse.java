/*
 * Parses a file listing from the response's data array into DocInfo items. For each entry,
 * parseBody loads the entry into this object's own scalar fields and then toFileItem copies them
 * into a new DocInfo. Those fields therefore act as per-entry scratch space and, once parsing
 * ends, hold the last entry's values. Items are appended to files, which starts empty and is the
 * list returned by both getFiles and getFileList.
 */
package com.dornemex.eas.eclite.request;

import com.melvenix.android.domain.DocInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileListResponse extends ApiResponse {
    private String fileId;
    private String fileType;
    private String filename;
    private String fileExt;
    private int length;
    private String uploadDate;
    private int chunkSize;
    private boolean isEncrypted;

    /**
     * Appended to on every parse; setFiles replaces the list outright.
     */
    private List<DocInfo> files = new ArrayList<>();


    /**
     * Returns the lowercased text after the last dot, or an empty string when the name has no dot
     * or its first dot is at index 0. For example, "Report.Final.PDF" gives "pdf", while
     * ".profile" and ".a.txt" both give an empty string.
     */
    private String extractExtension(String filename) {
        String lowerName = filename.toLowerCase();
        int p = lowerName.indexOf(".");
        if (p > 0) {
            int last = lowerName.lastIndexOf('.');
            return lowerName.substring(last + 1, filename.length());
        }
        return "";
    }

    @Override
    protected void parseBody(final JSONObject body) throws Exception {
        // A missing or empty data array leaves files unchanged.
        JSONArray datas = body.optJSONArray("data");

        if (datas != null && datas.length() > 0) {
            for (int i=0;i<datas.length();i++) {
                JSONObject jsonObject = datas.optJSONObject(i);
                this.fileId = jsonObject.optString("fileId");
                this.length = jsonObject.optInt("length");
                this.filename = jsonObject.optString("fileName");
                // The extension is derived from the name rather than read from the entry.
                fileExt = this.extractExtension(filename);
                this.uploadDate = jsonObject.optString("uploadDate");
                this.chunkSize = jsonObject.optInt("chunkSize");
                this.isEncrypted = jsonObject.optBoolean("isEncrypted");
                this.files.add(toFileItem());
            }
        }
    }

	/**
	 * Same as getFiles.
	 */
	public List<DocInfo> getFileList() {
		return getFiles();
	}

	public List<DocInfo> getFiles() {
		return files;
	}

	public void setFiles(final List<DocInfo> files) {
		this.files = files;
	}
    
    /**
     * Copies only the name, extension, length, id and upload date; chunk size, the encrypted flag
     * and the file type are not carried into the DocInfo.
     */
    public DocInfo toFileItem(){
        DocInfo item = new DocInfo();
        item.fileName = this.filename;
        item.fileExt = this.fileExt;
        item.length = this.length;
        item.fileID = this.fileId;
        item.uploadDate = this.uploadDate;

        return item;
    }

    public String getFileExt(){
        return this.fileExt;
    }
    
    public String getUploadDate(){
        return this.uploadDate;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    /**
     * Same effect as setEncrypted.
     */
    public void setEncryptedFlag(boolean encryptedFlag){
        this.isEncrypted = encryptedFlag;
    }

	/**
	 * @return the fileId
	 */
	public String getFileId() {
		return fileId;
	}

	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}

    /**
     * @return the chunkSize
     */
    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * @param chunkSize the chunkSize to set
     */
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

	/**
	 * @param fileExt the fileExt to set
	 */
	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	/**
	 * @param filename the filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * @param uploadDate the uploadDate to set
	 */
	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	/**
	 * @param fileId the fileId to set
	 */
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * @param fileType the fileType to set
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * @param length the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}
}
