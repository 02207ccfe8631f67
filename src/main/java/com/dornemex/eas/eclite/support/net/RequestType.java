/*
 * Integer codes returned by ApiRequest.getType that HttpRemoter.send maps to a remoter; any code
 * send does not list goes to the emp remoter.
 */
package com.dornemex.eas.eclite.support.net;

public interface RequestType {

	public static final int TYPE_OTHER = 1;
	public static final int TYPE_CLOUD = 2;
	public static final int TYPE_OPEN_TOKEN = 5;
	public static final int TYPE_OPEN = 3;
	public static final int TYPE_EMP = 0;
	public static final int TYPE_UNKNOWN = -1;
	public static final int TYPE_NORMAL = 6;
}
