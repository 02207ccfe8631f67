/*
 * Parses the data object's count and list into Person models, appending each parsed person to
 * items.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListResponse extends ApiResponse {
	private int count;
	public List<Person> items= new LinkedList<Person>();
    
    @Override
    protected void parseBody(final JSONObject body) throws Exception {
    	// Any exception is caught and dropped, including a missing data object or a non-object
    	// list entry. Items then keeps whatever was added before the failure, and count may stay
    	// 0.
    	try{
	        final JSONObject datas = body.getJSONObject("data");
	        this.count = optInt2(datas, "count");
	        // Without a list key, only count is read.
	        if (datas.has("list")) {
		        JSONArray items = datas.getJSONArray("list");
		        for(int i = 0; i < items.length(); i++) {
		            JSONObject perInfo=items.getJSONObject(i);
		            this.items.add(Person.parse(perInfo));
		        }
	        }
    	}catch(Exception e){
    		
    	}
    }
    
    public List<Person> getItems() {
        return items;
    }

	public void setItems(final List<Person> items) {
        this.items = items;
    }
    
    
    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(final int count) {
        this.count = count;
    }

}
