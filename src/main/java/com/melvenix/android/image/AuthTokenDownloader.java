/*
 * Image downloader for the image loader library that takes an access token carried inside the
 * image URL and sends it as a request header. appendOpenToken adds the token to a URL, and
 * createConnection strips it off again and sends it as the openToken header. getStreamFromNetwork
 * follows redirects by hand, re-adds the token only for same-origin targets, and wraps the body in
 * a stream that flips the high bit of each byte. URLs without the token marker use the library's
 * default download path.
 */
package com.melvenix.android.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AuthTokenDownloader extends BaseImageDownloader {
    private static final String TOKEN_PARAM = "&theAndroidMelvenixOpenTokenForEmpServer=";
    private static final String TOKEN_HEADER = "openToken";

    public AuthTokenDownloader(Context context) {
        super(context);
    }

    public static String appendOpenToken(String url, String openToken) {
        if (openToken != null) {
            String appendToken = TOKEN_PARAM + openToken;
            url = url + appendToken;
        }
        return url;
    }

    // parse token from image url
    @Override
    protected HttpURLConnection createConnection(String imageUri, Object extra) throws IOException {
        // the token is appended to the end of the url, e.g. ...&theAndroidMelvenixOpenTokenForEmpServer=<token>
        String context = null;
        // lastIndexOf finds the final marker, so everything after it is the token and everything
        // before it is the request URL.
        if (imageUri != null && imageUri.contains(TOKEN_PARAM)) {
            int where = imageUri.lastIndexOf(TOKEN_PARAM);
            context = imageUri.substring(where + TOKEN_PARAM.length());
            imageUri = imageUri.substring(0, where);
        }
        // The allowed set includes %, so existing escapes are not encoded twice, while spaces and
        // other unlisted characters are escaped.
        String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (!TextUtils.isEmpty(context)) {
            // With a token, redirects are not followed automatically, which lets
            // getStreamFromNetwork decide whether the token goes to the next hop. The connection
            // is also closed after the response.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty(TOKEN_HEADER, context);
            conn.setRequestProperty("Connection", "close");
        }
        return conn;
    }

    @Override
    protected InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
        HttpURLConnection conn = null;
        InputStream is = null;
        if (url != null && url.contains(TOKEN_PARAM)) {
            String openToken = url.substring(url.lastIndexOf(TOKEN_PARAM) + TOKEN_PARAM.length());
            conn = createConnection(url, extra);
            //http redirect, max 5 times
            int redirectCount = 0;
            // Any status from 300 to 399 gives 3 here; for example, 302 / 100 = 3. At most 5 hops
            // are followed, and a redirect without a Location header ends the loop so the 3xx
            // response itself is read.
            while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
                String location = conn.getHeaderField("Location");
                if (location == null) {
                    break;
                }
                // Location may be relative, so it is resolved against the current URL before the
                // origin check.
                location = new URL(conn.getURL(), location).toString();
                // Only same-origin targets get the token back in the URL. A cross-origin target is
                // requested without it, and since that connection carries no token, it follows
                // further redirects on its own.
                if (location != null && isSameOrigin(conn.getURL(), location)) {
                    location = appendOpenToken(location, openToken);
                }
                conn.disconnect();
                conn = createConnection(location, extra);
                redirectCount++;
            }
            conn.getHeaderField("Content-Type");
            try {
                is = conn.getInputStream();
            } catch (IOException e) {
                // The error stream is read and closed so the connection can be released before the
                // exception reaches the loader.
                IoUtils.readAndCloseStream(conn.getErrorStream());
                throw e;
            }

            is = new ContentLengthInputStream(new BufferedInputStream(new XorInputStream(is), 32768), conn.getContentLength());
        } else {
            is = super.getStreamFromNetwork(url, extra);
        }
        return is;
    }

    private static boolean isSameOrigin(URL base, String location) {
        try {
            URL target = new URL(base, location);
            int basePort = base.getPort() == -1 ? base.getDefaultPort() : base.getPort();
            int targetPort = target.getPort() == -1 ? target.getDefaultPort() : target.getPort();
            return base.getProtocol().equalsIgnoreCase(target.getProtocol())
                    && base.getHost() != null
                    && base.getHost().equalsIgnoreCase(target.getHost())
                    && basePort == targetPort;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private class XorInputStream extends InputStream {
        private InputStream wrapped;
        public XorInputStream(InputStream wrapped) {
            this.wrapped = wrapped;
        }

        /**
         * Only this read method is overridden, and InputStream's bulk reads call it per byte, so every
         * byte is flipped.
         */
        @Override
        public int read() throws IOException {
            int intch = wrapped.read();
            // End of stream (-1) passes through unchanged; any other byte has bit 7 flipped, so
            // 0x41 becomes 0xC1.
            return intch == -1 ? intch : intch ^ 0x80;
        }

        @Override
        public void close() throws IOException {
            wrapped.close();
        }
    }

}
