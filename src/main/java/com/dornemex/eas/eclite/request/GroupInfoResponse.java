/*
 * Reads the group-info reply with Gson rather than through parseBody. handleResponse rejects fatal
 * responses, decodes the body as UTF-8 and logs it. It then builds a Gson instance in which
 * GroupDeserializer handles the envelope, ModelGroupDeserializer handles the group and
 * ModelMessageItemDeserializer handles message items. Finally it copies the parsed error,
 * errorCode, success and group onto this instance, which is the object callers hold.
 */
package com.dornemex.eas.eclite.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.deserializer.ModelGroupDeserializer;
import com.dornemex.eas.eclite.model.deserializer.ModelMessageItemDeserializer;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.RequestException;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

	public class GroupInfoResponse extends ApiResponse {
		private ChatGroup group;

		/**
		 * Left empty because handleResponse is overridden and does all the parsing.
		 */
		@Override
		protected void parseBody(JSONObject json) throws Exception {

		}

		public ChatGroup getGroup() {
			return group;
		}

		@Override
		public void handleResponse(byte[] response) throws Exception {
			// The fatal check runs before the body is touched, so a fatal response raises
			// RequestException with the stored error text.
			if (isFatal()) {
				throw new RequestException("消息错误：" + error);
			}
			String body = new String(response, "UTF-8");
			DebugLog.logInfoTagged("HttpRemoter", "返回消息(" + this.getClass().getSimpleName() + "):"
					+ body);

			GsonBuilder gsonBuilder = new GsonBuilder();
			// Registering an adapter for this class sends the whole reply through
			// GroupDeserializer. GroupDeserializer is an inner class, so it is created against
			// this instance.
			gsonBuilder.registerTypeAdapter(GroupInfoResponse.class,
					new GroupDeserializer());
			gsonBuilder.registerTypeAdapter(ChatGroup.class,
					new ModelGroupDeserializer());
			gsonBuilder.registerTypeAdapter(MessageItem.class,
					new ModelMessageItemDeserializer());
			// Gson returns a separate GroupInfoResponse, so its fields have to be copied over
			// below.
			GroupInfoResponse res = gsonBuilder.create()
					.fromJson(body, GroupInfoResponse.class);
			error = res.error;
			errorCode = res.errorCode;
			success = res.success;
			group = res.group;
            
		}

		public void setGroup(ChatGroup group) {
			this.group = group;
		}

		/**
		 * Reads the reply envelope by hand, then hands the data object to the context so that the
		 * registered ChatGroup adapter builds the group.
		 */
		public class GroupDeserializer implements JsonDeserializer {
			public GroupInfoResponse parseGroup(JsonElement json, Type type,
					JsonDeserializationContext context)
					throws JsonParseException {
				GroupInfoResponse response = new GroupInfoResponse();
				JsonObject object = json.getAsJsonObject();
				// The success and errorCode keys must be present: get returns null for a missing
				// key, and calling getAs on null fails.
				response.success = object.get("success").getAsBoolean();

				if (object.has("error") && !object.get("error").isJsonNull()) {
					response.error = object.get("error").getAsString(); //响应中的错误消息
				}
				response.errorCode = object.get("errorCode").getAsInt(); //错误码
				// A failed reply without an error text gets the default unknown-error message. For
				// example, success false with error null yields that message.
				if (!response.success) {
					if (response.error == null) {
						response.error = "服务器返回未知错误！";
					}
				}
				JsonElement data = object.get("data"); 
				// The data key must be present. A JSON null data leaves group null.
				if (!data.isJsonNull()) { //响应的数据部分
					response.group = context.deserialize(data.getAsJsonObject(), ChatGroup.class);
				}
				return response;
			}

			@Override
			public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
					throws JsonParseException {
				return parseGroup(json, type, context);
			}
		}
	}
