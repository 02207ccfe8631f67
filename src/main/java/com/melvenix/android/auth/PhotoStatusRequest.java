/*
 * A form request that follows a chain of upload packets and sends their ids as one "photoId"
 * parameter. When the preceding packet succeeds, onSuccessPrePacket first calls cacheResponse. It
 * then walks back through the contiguous UploadFileRequest packets, collects their mID values in
 * upload order, and joins them into photoIds. cacheResponse searches earlier packets for a
 * PhotoStatusRequest with a status and moves its response into the record store. It deletes the
 * matching offline entry and marks that request as cached. getContinueLink returns true.
 */
package com.melvenix.android.auth;

import com.melvenix.android.dao.OfflineSignDao;
import com.melvenix.android.dao.SignRecordDao;
import com.melvenix.android.domain.ClockInRecord;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BasePacket;
import com.melvenix.android.util.CommonUtils;

import oauth.signpost.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoStatusRequest extends FormRequest {

	public PhotoStatusRequest (boolean cacheResponseEntity){
		super(cacheResponseEntity);
	}
	
	/**
	 * Both stores are created with an empty argument when this object is built.
	 */
	private OfflineSignDao photoDao = new OfflineSignDao("");
	private SignRecordDao statusDao = new SignRecordDao("");
	public ArrayList<String> photoIdList = new ArrayList<String>();

	public String photoIds;
	public ClockInRecord status;
	public boolean cached;

	public void buildPhotoIds(){

		// Each id is followed by a comma, the last one included, so ["a","b"] gives "a,b," and an
		// empty list gives "".
		StringBuffer buffer = new StringBuffer();
		Iterator<String> iter = photoIdList.iterator();
		while (iter.hasNext()) {
			String id = iter.next();
			buffer.append(id);
			buffer.append(",");
		}
		photoIds = buffer.toString();
	}

	@Override
	public boolean getContinueLink() {
		return true;
	}

	@Override
	public RequestParams getPostParams() {

		// urlParams is inherited, and "photoId" is added only when at least one id has been
		// collected.
		if (!CommonUtils.isBlankOrNull(photoIds)) {
			urlParams.put("photoId", photoIds);
		}

		return urlParams;
	}

	@Override
	public void onFailPrePacket(BasePacket prePacket, AbsException e) {
		super.onFailPrePacket(prePacket, e);
	}

	@Override
	public void onSuccessPrePacket(BasePacket prePacket) {
		BasePacket packet = prePacket.getNextBasePacket();
		cacheResponse(packet);
		
		ArrayList<String> photos = new ArrayList<String>();
		packet = prePacket;
		// Walking backwards while inserting at index 0 keeps the upload order: the chain U1, U2,
		// U3 (prePacket) yields [id1, id2, id3]. The walk stops at the first packet that is not an
		// upload.
		while (packet != null && packet instanceof UploadFileRequest ) {
			UploadFileRequest uploadRequest = (UploadFileRequest)packet;
			String photoId = uploadRequest.mID;
			photos.add(0, photoId);
			packet = packet.getPreBasePacket();
		}

		if (photos != null && !photos.isEmpty()){
			// New ids are appended to any already collected, and the joined string is rebuilt from
			// the whole list.
			photoIdList.addAll(photos);
			buildPhotoIds();
		}
	}
	
	/**
	 * The walk steps back first and skips packets that are not PhotoStatusRequest, or whose status
	 * is null. It ends after the first match is processed, when it runs out of packets, or
	 * silently on any exception.
	 */
	public void cacheResponse(BasePacket packet) {
		// walk back to the previous request that has a record and cache its response
		while (packet != null) {
			try {
				packet = packet.getPreBasePacket();
				if(!(packet instanceof PhotoStatusRequest)){
					continue;
				}
				ClockInRecord status = ((PhotoStatusRequest)packet).status;
				if(status ==null){
					continue;
				}
				// The record is built from the earlier request's stored jsonObject, not from this
				// request's response.
				SignRecord statusRcord = new SignRecord( ((PhotoStatusRequest)packet).jsonObject );
				if(statusRcord!=null){
					// An existing record with the same id is replaced, and the offline entry for
					// that id is removed. The earlier request is then flagged as cached.
					statusDao.deleteById(status.id);
					statusDao.saveRecord(statusRcord);
					photoDao.deleteById(status.id);
					((PhotoStatusRequest)packet).cached = true;
				}
			} catch (Exception e) {
			}
			// Reached only after a match or an exception, since both continue statements jump past
			// it.
			break;
		}
	}

}
