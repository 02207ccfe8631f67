/*
 * Holds a response-type constant, TYPE_ERROR, shared by ApiResponse subclasses.
 */
package com.dornemex.eas.eclite.support.net;

public abstract class BaseApiResponse extends ApiResponse {

    public static final int TYPE_ERROR = 2;
}
