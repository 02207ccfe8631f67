/*
 * Decodes a search reply with Gson rather than the base JSON parsing. handleResponse first throws
 * if the response is already fatal, then decodes the bytes as UTF-8, logs them, and registers a
 * deserializer for this class plus ones for SearchParams, ChatGroup and MessageItem. The inner
 * deserializer builds a fresh SearchResponse carrying the same type and mode. handleResponse then
 * copies that object's status, error fields, count, hasMore and items back onto this instance.
 */
package com.dornemex.eas.eclite.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melvenix.android.domain.SearchParams;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.deserializer.ModelGroupDeserializer;
import com.dornemex.eas.eclite.model.deserializer.ModelMessageItemDeserializer;
import com.dornemex.eas.eclite.model.json.JsonUtils;
import com.dornemex.eas.eclite.model.json.MessageSearchDeserializer;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.RequestException;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResponse extends ApiResponse {
	public boolean hasMore;
	public List<SearchParams> items = new ArrayList<SearchParams>();

	private int count;
	private String updateTime;
	private int unreadTotal;
	private int searchType = 4;
	/**
	 * Passed through to the deserializer and to the responses it builds.
	 */
	private int mode = 0;

	public SearchResponse(int type, int mode) {
		this.searchType = type;
		this.mode = mode;
	}

	/**
	 * Does nothing; this class fills its fields in handleResponse.
	 */
	@Override
	protected void parseBody(JSONObject body) throws Exception {
	}


    @Override
    public void handleResponse(byte[] data) throws Exception {
        if(this.isFatal()){
            // The exception message is a fixed prefix followed by the current error text.
            throw new RequestException("\u6d88\u606f\u9519\u8bef\uff1a" + this.error);
        }
        
        String jsonText = new String(data, "UTF-8");
        
        DebugLog.logInfoTagged("HttpRemoter","\u8fd4\u56de\u6d88\u606f("+this.getClass().getSimpleName()+"):"+jsonText);
        GsonBuilder gson = new GsonBuilder();
		gson.registerTypeAdapter(SearchResponse.class, new SearchResponseDeserializer(searchType, mode));
		gson.registerTypeAdapter(SearchParams.class, new MessageSearchDeserializer());
		gson.registerTypeAdapter(ChatGroup.class, new ModelGroupDeserializer());
        gson.registerTypeAdapter(MessageItem.class, new ModelMessageItemDeserializer());
        // The top-level object goes through SearchResponseDeserializer, and each list entry goes
        // through the SearchParams adapter via the context.
        SearchResponse tmp = gson.create().fromJson(jsonText, SearchResponse.class);
        
        this.count = tmp.count;
        this.updateTime = tmp.updateTime;
        this.unreadTotal = tmp.unreadTotal;
        this.hasMore = tmp.hasMore;
		this.items = tmp.items;
		this.error = tmp.error;
		this.errorCode = tmp.errorCode;
		this.success = tmp.success;

    }

    /**
     * Declared as an inner class, so each instance needs an enclosing SearchResponse, which
     * handleResponse supplies as this.
     */
    public class SearchResponseDeserializer implements JsonDeserializer<SearchResponse> {
		private int searchType = 4;
		private int mode = 0;

		public SearchResponseDeserializer(int type, int mode) {
			this.searchType = type;
			this.mode = mode;
		}

		public SearchResponse parseResponse(JsonElement jsonElement, Type typeOfT,
											JsonDeserializationContext context) throws JsonParseException {
	        
			SearchResponse rs = new SearchResponse(this.searchType, this.mode);
			JsonObject object = jsonElement.getAsJsonObject();
	        
			// Each status field is read only when present and non-null; otherwise the new response
			// keeps its default.
			if(JsonUtils.isValueNotNull(object, "success")){
				rs.success = object.get("success").getAsBoolean();
			}
			if(object.has("error") && !object.get("error").isJsonNull()){
            	rs.error = object.get("error").getAsString();
            }
			if(JsonUtils.isValueNotNull(object, "errorCode")){
				rs.errorCode = object.get("errorCode").getAsInt();
			}
			// A reply without success and without error text gets a fixed default error. For
			// example, {"success":false} ends with that default message.
			if(!rs.success && rs.error == null){
            	rs.error = "\u670d\u52a1\u5668\u8fd4\u56de\u672a\u77e5\u9519\u8bef\uff01";
            }
            
			if(JsonUtils.isValueNotNull(object, "data")){
				JsonElement dataJsonElement = object.get("data");
				if(!dataJsonElement.isJsonNull()){
					JsonObject dataJsonObject = dataJsonElement.getAsJsonObject();
					if(JsonUtils.isValueNotNull(dataJsonObject, "count")){
						rs.count = dataJsonObject.get("count").getAsInt();
					}
					if (JsonUtils.isValueNotNull(dataJsonObject, "hasMore")) {
						rs.hasMore = dataJsonObject.get("hasMore").getAsBoolean();
					}
					// Items is reset to an empty list whenever data is present, even if data has
					// no list.
					rs.items = new ArrayList<>();
					if(JsonUtils.isValueNotNull(dataJsonObject, "list") && !dataJsonObject.get("list").isJsonNull()){
						JsonArray listJsonArray = dataJsonObject.get("list").getAsJsonArray();
						if(!listJsonArray.isJsonNull()){
							for(int i=0;i<listJsonArray.size();i++){
								JsonElement json = listJsonArray.get(i);
								// Entries that the SearchParams adapter turns into null are
								// skipped, and each kept entry is stamped with this deserializer's
								// search type.
								SearchParams parm = (SearchParams)context.deserialize(json,SearchParams.class);
								if(parm != null){
									parm.searchType = searchType;
									rs.items.add(parm);
								}
							}
						}
					}
				}

			}
	        return rs;
		}

		@Override
		public SearchResponse deserialize(JsonElement jsonElement, Type typeOfT,
										  JsonDeserializationContext context) throws JsonParseException {
			return parseResponse(jsonElement, typeOfT, context);
		}
	}
}
