package com.dornemex.eas.eclite.request;

/**
 * A reply whose body carries nothing the caller reads; only success and error count.
 */
public class EmptyCreateResponse extends EmptyResponse2 {
}
