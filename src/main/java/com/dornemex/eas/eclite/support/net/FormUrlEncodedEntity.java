/*
 * Builds an application/x-www-form-urlencoded body from name-value pairs. It hands that body and
 * its content type to the StringBodyEntity constructor that takes a ContentType, so the encoded
 * text goes through that class's byte transformation.
 */
package com.dornemex.eas.eclite.support.net;

import ch.boye.httpclientandroidlib.NameValuePair;
import ch.boye.httpclientandroidlib.client.utils.URLEncodedUtils;
import ch.boye.httpclientandroidlib.entity.ContentType;
import ch.boye.httpclientandroidlib.protocol.HTTP;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

public class FormUrlEncodedEntity extends StringBodyEntity {

    public FormUrlEncodedEntity( final Iterable<? extends NameValuePair> parameters ) {
        this( parameters, (Charset) null );
    }

    public FormUrlEncodedEntity( final Iterable<? extends NameValuePair> parameters, final Charset charset ) {
        // A null charset encodes with HTTP.DEF_CONTENT_CHARSET but leaves the content type without
        // a charset; for example, a=1 and b="x y" give "a=1&b=x+y".
        super( URLEncodedUtils.format( parameters, charset != null ? charset : HTTP.DEF_CONTENT_CHARSET ),
                ContentType.create( URLEncodedUtils.CONTENT_TYPE, charset ) );
    }

    public FormUrlEncodedEntity( final List<? extends NameValuePair> parameters ) throws UnsupportedEncodingException {
        // The (Charset) cast picks the Iterable constructor, because a List is also an Iterable.
        this( parameters, (Charset) null );
    }

    public FormUrlEncodedEntity( final List<? extends NameValuePair> parameters, final String charset ) throws UnsupportedEncodingException {
        super( URLEncodedUtils.format( parameters, charset != null ? charset : HTTP.DEF_CONTENT_CHARSET.name() ),
                ContentType.create( URLEncodedUtils.CONTENT_TYPE, charset ) );

    }
}
