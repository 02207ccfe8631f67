/*
 * Entity used by HttpRemoter for cacheable JSON POSTs; it hands StringBodyEntity the text/plain
 * MIME type with the given charset.
 */
package com.dornemex.eas.eclite.support.net;

import ch.boye.httpclientandroidlib.entity.ContentType;

import java.io.UnsupportedEncodingException;

final class StringBodyEntity2 extends StringBodyEntity {

	StringBodyEntity2(String json, String Utf8) throws UnsupportedEncodingException {
		super(json, ContentType.create(ContentType.TEXT_PLAIN.getMimeType(), Utf8));
	}

}
