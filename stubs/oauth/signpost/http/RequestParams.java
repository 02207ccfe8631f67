// Stands in for the form-parameter map with file parts that the app's OAuth-signed HTTP layer sends.
package oauth.signpost.http;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.SortedSet;

import oauth.signpost.OAuth;

/**
 * Text parameters (as signpost's {@link HttpParameters}, so a consumer can sign them) plus file
 * parts for multipart uploads, keyed by part name.
 */
public class RequestParams extends HttpParameters {

    private static final long serialVersionUID = 1L;

    /** One file part of a multipart body. */
    public static class FileParameter implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        /** form field name of the part; "file" unless the caller names one */
        public String key = "file";
        /** file name sent with the part */
        public String name;
        /** local path of the file */
        public String path;
        /** MIME type of the part */
        public String fileType;
    }

    private Hashtable<String, FileParameter> files;

    public void putFile(String key, FileParameter file) {
        if (files == null) {
            files = new Hashtable<String, FileParameter>();
        }
        files.put(key, file);
    }

    /** The file parts, or null when none was put. */
    public Hashtable<String, FileParameter> getFiles() {
        return files;
    }

    /** The text parameters as an application/x-www-form-urlencoded body in UTF-8. */
    public byte[] toBytes() {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = keySet().iterator(); it.hasNext();) {
            String key = it.next();
            SortedSet<String> values = get(key);
            if (values == null) {
                continue;
            }
            for (String value : values) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(OAuth.percentEncode(key)).append('=').append(OAuth.percentEncode(value));
            }
        }
        try {
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return sb.toString().getBytes();
        }
    }
}
