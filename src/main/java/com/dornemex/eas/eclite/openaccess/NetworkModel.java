/*
 * Serializable holder for one network's id, name, status, user id, wbNetworkId and message count.
 * It also holds a list of user summaries that lives in memory only: the list is transient, and
 * readObject rebuilds it empty after deserialization.
 */
package com.dornemex.eas.eclite.openaccess;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import com.dornemex.eas.eclite.model.UserSummary;

public class NetworkModel implements Serializable{
	
	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public int status;
	public String userId;
	public String wbNetworkId;
	public long msg_count=0;
	
	public transient List<UserSummary> personModels =new LinkedList<UserSummary>();
	
	/**
	 * Field initializers do not run during deserialization, so without this step the transient
	 * list would come back null. After a round trip it is always a new, empty LinkedList.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		personModels = new LinkedList<UserSummary>();
	}
	
	public String getId() {
		return id;
	}
	public long getMsg_count() {
		return msg_count;
	}
	
	public String getName() {
		return name;
	}
	public List<UserSummary> getPersonModels() {
		return personModels;
	}
	public String getUserId() {
		return userId;
	}
	public String getWbNetworkId() {
		return wbNetworkId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMsg_count(long msg_count) {
		this.msg_count = msg_count;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPersonModels(List<UserSummary> personModels) {
		this.personModels = personModels;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setWbNetworkId(String wbNetworkId) {
		this.wbNetworkId = wbNetworkId;
	}
	
}
