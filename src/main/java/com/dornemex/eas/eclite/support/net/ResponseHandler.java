package com.dornemex.eas.eclite.support.net;

/**
 * Receives chain responses; returning false from onResponse stops the chain.
 */
public abstract class ResponseHandler<Response> {

    public abstract boolean onResponse( Response r, RequestChain chain );

    public void onError( Exception e ) {}
}
