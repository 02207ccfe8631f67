/*
 * Holds one page of the chat group list: the server's count, the unread total, the update time, a
 * more flag and the ChatGroup entries. handleResponse decodes the UTF-8 body with Gson. There,
 * GroupListDeserializer reads the envelope and page fields and ModelGroupDeserializer builds each
 * group; the result is then copied onto this object. parseBody is a separate org.json path that
 * reads each group field by hand and appends to the existing list. The extGroup flag is only
 * recorded; nothing in the parsing here reads it.
 */
package com.dornemex.eas.eclite.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.deserializer.ModelGroupDeserializer;
import com.dornemex.eas.eclite.model.deserializer.ModelMessageItemDeserializer;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.RequestException;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

public class GroupListResponse extends ApiResponse {
		/**
		 * The count as reported by the server, not derived from groups.size().
		 */
		private int count;
		/**
		 * The Gson path clamps a negative value to 0; parseBody uses 0 when the key is absent.
		 */
		private int unreadTotal;
		private String updateTime;
		private boolean hasMore = false;
		/**
		 * Starts empty. parseBody appends to it, while handleResponse replaces it with the parsed
		 * list.
		 */
		private List<ChatGroup> groups = new LinkedList<ChatGroup>(); //群组列表
		public boolean extGroup = false;

		public GroupListResponse(){
		}
		public GroupListResponse(boolean isExtGroup){
			this.extGroup = isExtGroup;
		}
		@Override
		protected void parseBody(JSONObject json) throws Exception {
			// getJSONObject and getJSONArray throw when data or list is missing, which aborts the
			// whole parse.
			JSONObject data = json.getJSONObject("data");
			count = optInt2(data, "count");
			updateTime = optString2(data, "updateTime");
			// A missing more key means there is no further page.
			hasMore = data.optBoolean("more", false);
			unreadTotal = data.optInt("unreadTotal", 0);
			JSONArray list = data.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.getJSONObject(i);
				DebugLog.logInfoTagged("groupInfo", obj.toString());
				ChatGroup g = new ChatGroup();
				g.groupId = optString2(obj, "groupId");
				g.groupType = optInt2(obj, "groupType");
				g.groupName = optString2(obj, "groupName");
				g.unreadCount = optInt2(obj, "unreadCount");
				g.headerUrl = obj.optString("headerUrl");
				// A negative unread count is clamped to 0, so -3 becomes 0.
				if (g.unreadCount < 0) {
					g.unreadCount = 0;
				}
				// notifyDesc and notifyType are set only when a param object is present.
				JSONObject param = obj.optJSONObject("param");
				if (param != null) {
					g.notifyDesc = param.optString("notifyDesc");
					g.notifyType = param.optInt("notifyType");
				}
				g.status = optInt2(obj, "status");
				g.lastMsgId = optString2(obj, "lastMsgId");
				g.lastMsgSendTime = optString2(obj, "lastMsgSendTime");
				g.tag = optString2(obj, "tag");
				g.subTag = optString2(obj, "subTag");
				g.menuStr = optString2(obj, "menu");
				// fold is assigned only when the key exists, so a missing key keeps the ChatGroup
				// default. A true value maps to 1 and false maps to 0.
				if(obj.has("fold")){
				    g.fold =optBoolean2(obj, "fold") ? 1 : 0;
				}
				g.manager = obj.optInt("manager", 0);
				// A non-null lastMsg takes precedence over the lastMsgId and lastMsgSendTime
				// fields read above.
				if (obj.has("lastMsg") && !obj.isNull("lastMsg")) {
					g.lastMsg = MessageItem.parse(obj.getJSONObject("lastMsg"));
					g.lastMsgId = g.lastMsg.msgId;
					g.lastMsgSendTime = g.lastMsg.sendTime;
				}
				
				// Participant ids are appended as strings; a missing or null array adds none.
				if (obj.has("participantIds") && !obj.isNull("participantIds")) {
					JSONArray ids = obj.getJSONArray("participantIds");
					for (int j = 0 ; j < ids.length() ; j++) {
						g.paticipantIds.add(ids.getString(j));
					}
				}
				// The group is appended to this.groups, so parsing twice into the same object
				// accumulates entries.
				this.groups.add(g);
			}
		}

		@Override
		public void handleResponse(byte[] response) throws Exception {
			// The fatal check runs before decoding, so a fatal response raises RequestException
			// with the stored error.
			if (isFatal()) {
				throw new RequestException("消息错误：" + error);
			}
			String body = new String(response, "UTF-8");
			DebugLog.logInfoTagged("HttpRemoter", "返回消息(" + this.getClass().getSimpleName() + "):"
					+ body);

			GsonBuilder gsonBuilder = new GsonBuilder();
			// The adapter for this class routes the whole reply through GroupListDeserializer,
			// which is created against this instance because it is an inner class.
			gsonBuilder.registerTypeAdapter(GroupListResponse.class,
					new GroupListDeserializer());
			gsonBuilder.registerTypeAdapter(ChatGroup.class,
					new ModelGroupDeserializer());
			gsonBuilder.registerTypeAdapter(MessageItem.class,
					new ModelMessageItemDeserializer());
			GroupListResponse res = gsonBuilder.create()
					.fromJson(body, GroupListResponse.class);
			this.count = res.count;
			this.updateTime = res.updateTime;
			this.unreadTotal = res.unreadTotal;
			this.hasMore = res.hasMore;
			// If data was JSON null, res.groups is the empty list res started with, so groups
			// becomes empty rather than null.
			this.groups = res.groups;
			error = res.error;
			errorCode = res.errorCode;
			success = res.success;
            
		}

		public List<ChatGroup> getGroups() {
			return groups;
		}

		public boolean isHasMore() {
			return hasMore;
		}

		public void setGroups(List<ChatGroup> groups) {
			this.groups = groups;
		}

		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}
		public int getCount() {
			return count;
		}
		public int getUnreadTotal() {
			return unreadTotal;
		}
		public String getUpdateTime() {
			return updateTime;
		}
		public void setUnreadTotal(int unreadTotal) {
			this.unreadTotal = unreadTotal;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		/**
		 * Parses the envelope and page fields by hand and delegates each list element to the
		 * registered ChatGroup adapter.
		 */
		public class GroupListDeserializer implements JsonDeserializer {
			public GroupListResponse parseGroupList(JsonElement json, Type type,
					JsonDeserializationContext context)
					throws JsonParseException {
				// Built with the no-arg constructor, so the parsed object has extGroup false.
				GroupListResponse response = new GroupListResponse();
				JsonObject object = json.getAsJsonObject();
				// The success and errorCode keys must be present, since getAs on a missing key
				// fails.
				response.success = object.get("success").getAsBoolean();

				if (object.has("error") && !object.get("error").isJsonNull()) {
					response.error = object.get("error").getAsString(); //响应中的错误消息
				}
				response.errorCode = object.get("errorCode").getAsInt(); //错误码
				// A failed reply with no error text gets the default unknown-error message.
				if (!response.success) {
					if (response.error == null) {
						response.error = "服务器返回未知错误！";
					}
				}
				// The data key must be present. A JSON null data leaves count, updateTime,
				// unreadTotal and hasMore at their defaults.
				JsonElement data = object.get("data"); //响应的数据部分
				if (!data.isJsonNull()) {
					JsonObject innerData = data.getAsJsonObject();
					// Inside data, the count, updateTime, unreadTotal, more and list keys are all
					// required.
					response.count = innerData.get("count").getAsInt(); //返回的群组个数
					response.updateTime = innerData.get("updateTime").getAsString(); //最后一次更新时间
					response.unreadTotal = innerData.get("unreadTotal").getAsInt(); //未读总数
					// A negative total is clamped to 0; for example, -1 becomes 0.
					if (response.unreadTotal < 0) {
						response.unreadTotal = 0;
					}
					response.hasMore = innerData.get("more").getAsBoolean(); //是否还有更多
					response.groups = new LinkedList<ChatGroup>();
					// A JSON null list leaves groups as the fresh empty list.
					if (!innerData.get("list").isJsonNull()) {
						JsonArray list = innerData.get("list").getAsJsonArray();

						if (!list.isJsonNull()) {
							for (int i = 0; i < list.size(); i++) {
								// context.deserialize applies ModelGroupDeserializer to each
								// element, and the results keep the server's order.
								response.groups.add(context.deserialize(
										list.get(i),
										ChatGroup.class));
							}
						}
					}
				}
				return response;
			}

			@Override
			public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
					throws JsonParseException {
				return parseGroupList(json, type, context);
			}
		}
	}
