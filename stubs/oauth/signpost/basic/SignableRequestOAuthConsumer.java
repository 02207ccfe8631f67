// Stands in for the OAuth signing library's consumer for the app's own request objects (signs a SignableRequest or an HttpURLConnection).
package oauth.signpost.basic;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.http.HttpRequest;
import oauth.signpost.http.SignableRequest;

/**
 * Signs requests with the consumer key and secret and the token set on it, the way
 * {@link DefaultOAuthConsumer} signs an HttpURLConnection.
 */
public class SignableRequestOAuthConsumer extends AbstractOAuthConsumer {

    private static final long serialVersionUID = 1L;

    public SignableRequestOAuthConsumer(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    @Override
    protected HttpRequest wrap(Object request) {
        if (request instanceof SignableRequest) {
            return new Adapter((SignableRequest) request);
        }
        if (request instanceof HttpURLConnection) {
            return new HttpURLConnectionRequestAdapter((HttpURLConnection) request);
        }
        throw new IllegalArgumentException("This consumer expects requests of type "
                + SignableRequest.class.getCanonicalName() + " or " + HttpURLConnection.class.getCanonicalName());
    }

    static class Adapter implements HttpRequest {
        private final SignableRequest request;

        Adapter(SignableRequest request) {
            this.request = request;
        }

        public String getMethod() {
            return String.valueOf(request.getMethod());
        }

        public String getRequestUrl() {
            return request.getRequestUrl();
        }

        public void setRequestUrl(String url) {
            request.setUrl(url);
        }

        public void setHeader(String name, String value) {
            request.setHeader(name, value);
        }

        public String getHeader(String name) {
            return request.getHeader(name);
        }

        public Map<String, String> getAllHeaders() {
            return request.getHeadersMap();
        }

        public InputStream getMessagePayload() throws IOException {
            InputStream body = request.getResponseStream();
            return body != null ? body : new ByteArrayInputStream(new byte[0]);
        }

        public String getContentType() {
            return request.getContentType();
        }

        public Object unwrap() {
            return request.getRawRequest();
        }
    }
}
