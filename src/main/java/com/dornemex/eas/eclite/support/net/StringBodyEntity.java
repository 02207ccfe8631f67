/*
 * Makes an HTTP string entity whose sent body is a byte array kept apart from the superclass
 * content. The ContentType constructor fills it by passing the superclass's content through
 * StrUtils.encrypt and taking the UTF-8 bytes. getContent, getContentLength and writeTo all serve
 * those bytes, so the reported length matches what is written.
 */
package com.dornemex.eas.eclite.support.net;

import ch.boye.httpclientandroidlib.entity.ContentType;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.protocol.HTTP;

import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class StringBodyEntity extends StringEntity {

    private byte[] bodyBytes;

    public StringBodyEntity( final String content ) throws UnsupportedEncodingException {
        super( content );
    }

    public StringBodyEntity( final String content, final String mime, final String charset ) throws UnsupportedEncodingException {
        super( content, mime, charset );
    }

    public StringBodyEntity( final String content, final String mimeType ) throws UnsupportedEncodingException {
        super( content, mimeType );
    }

    public StringBodyEntity( final String content, final Charset charset ) {
        super( content, charset );
    }

    public StringBodyEntity( final String content, final ContentType contentType ) {
        super( content, contentType );

        if( content == null ) {
            throw new IllegalArgumentException( "Source string may not be null" );
        }
        // This charset, or HTTP.DEF_CONTENT_CHARSET, is used only to name the error below; the
        // encoding itself is always UTF-8.
        Charset charset = (contentType != null) ? contentType.getCharset() : null;
        if( charset == null ) {
            charset = HTTP.DEF_CONTENT_CHARSET;
        }
        try {
            // the body sent is the transformed content, always as UTF-8
            if( this.content != null ){
                bodyBytes = StrUtils.encrypt( this.content ).getBytes( "UTF-8" );
            }
        } catch( UnsupportedEncodingException e ) {
            throw new UnsupportedCharsetException( charset.name() );
        }
        if( contentType != null ) {
            // Sets the header from the full content type string, for example
            // "application/x-www-form-urlencoded; charset=UTF-8".
            this.setContentType( contentType.toString() );
        }
    }

    @Override public InputStream getContent() throws IOException {
        // Each call returns a new stream over the same array, so the body can be read more than
        // once.
        return new ByteArrayInputStream( this.bodyBytes );
    }

    @Override public long getContentLength() {
        return this.bodyBytes.length;
    }

    @Override public void writeTo( final OutputStream outstream ) throws IOException {
        if( outstream == null ) {
            throw new IllegalArgumentException( "Output stream may not be null" );
        }
        // Writes the stored bytes in one call and flushes, instead of writing the superclass
        // content.
        outstream.write( this.bodyBytes );
        outstream.flush();
    }

}
