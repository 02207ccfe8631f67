// Stands in for the response view of the OAuth signing library's HTTP layer (what a provider reads back).
package oauth.signpost.http;

import java.io.IOException;
import java.io.InputStream;

public interface SignableResponse {
    int getStatusCode() throws IOException;

    String getReasonPhrase() throws IOException;

    InputStream getContent() throws IOException;

    /** The underlying connection or response object. */
    Object getRawResponse();
}
