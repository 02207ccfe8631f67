// Stands in for the request view of the OAuth signing library's HTTP layer (what a consumer reads and signs).
package oauth.signpost.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** A request that a consumer can sign: its method, URL, headers and body. */
public interface SignableRequest {
    /** The request method; its string form is the method name, e.g. "GET". */
    Object getMethod();

    String getRequestUrl();

    void setUrl(String url);

    String getHeader(String name);

    void setHeader(String name, String value);

    Map<String, String> getHeadersMap();

    String getContentType();

    /** The request body, or null when there is none to read. */
    InputStream getResponseStream() throws IOException;

    /** The underlying connection or request object. */
    Object getRawRequest();
}
