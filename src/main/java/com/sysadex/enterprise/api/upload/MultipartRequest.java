/*
 * A Volley POST request that builds a multipart/form-data body by hand and returns the response as
 * a string. Volley calls getBodyContentType and getBody when sending. getBody writes one part per
 * ImagePart, then one part per map entry, then the closing boundary, all using the boundary chosen
 * when the instance is created. File images are decoded at reduced size and re-encoded before
 * writing, while bitmap images are compressed by ImagePart and recycled once written. The parsed
 * text reaches the success listener through deliverResponse and notifySuccess.
 */
package com.sysadex.enterprise.api.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MultipartRequest extends Request<String> {

    private List<ImagePart> images;
    private Listener<String> listener;
    private Map<String, String> map;
    /**
     * The millisecond time gives each instance its own boundary; the same value must appear both
     * in the header from getBodyContentType and in every delimiter getBody writes.
     */
    private String boundary = "----MultipartBoundary" + System.currentTimeMillis();
    private String contentType = "multipart/form-data";
    private ResultCallback callback;

    public MultipartRequest(String url, Map<String, String> map, List<ImagePart> images,
                            Listener<String> listener, ErrorListener errorListener, ResultCallback callback) {
        // Caching is turned off, and the retry policy gives a 40 second timeout with zero retries
        // and a backoff multiplier of 1, so a slow upload fails once rather than being sent again.
        super(Method.POST, url, errorListener);
        this.listener = listener;
        setShouldCache(false);
        this.images = images;
        this.map = map;
        this.callback = callback;
        setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, 1.0f));
    }

    /**
     * Attempts to guess the MIME type of the provided file.
     */
    public static String guessMimeType(String fileName) {
        // Example: "photo.JPG" gives the extension "JPG", which is lowercased to "jpg" before the
        // lookup; an extension the map does not know yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * 加载缩放后的图片 最大上传尺寸1600
     */
    private Bitmap decodeScaledBitmap(String filePath) {
        float maxlength = 1600f;

        // First we get the the dimensions of the file on disk
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(filePath, options);

        // Next we calculate the ratio that we need to resize the image by
        // in order to fit the requested dimensions.
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        int inSampleSize = 1;

        // The longer side decides the factor, truncated to an int: a 4000x3000 file gives 4000 /
        // 1600 = 2.5, so 2, while a 1200x900 file stays at 1.
        if (outWidth >= outHeight && outWidth > maxlength) {
            inSampleSize = (int) (options.outWidth / maxlength);
        } else if (outWidth < outHeight && outHeight > maxlength) {
            inSampleSize = (int) (options.outHeight / maxlength);
        }

        // Keeps the sample size at least 1, so the second decode is never given a zero or negative
        // factor.
        if (inSampleSize <= 0)
            inSampleSize = 1;
        options.inSampleSize = inSampleSize;

        // Now we are ready to load in the scaled bitmap.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        options.inPurgeable = true;
        options.inInputShareable = true;

        // Reads the file a second time, now decoding pixels with the chosen sample size.
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);

        return bm;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String mString;
        try {

            // Text is decoded with the charset named in the response headers; an unsupported
            // charset name becomes a ParseError instead of a thrown exception.
            mString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.v("osion", "====mString===" + mString);
            return Response.success(mString,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    protected void notifySuccess(final String body) {
        listener.onResponse(body);
    }


    @Override
    public String getBodyContentType() {
        // For example "multipart/form-data; boundary=----MultipartBoundary123"; the server splits
        // the body on this exact boundary.
        return contentType + "; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        byte[] formImage;
        // With no images the body falls back to Volley's default, and the map fields are not
        // written, because they are only added in the branch below.
        if (images == null || images.size() == 0) {
            formImage = super.getBody();
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int count = images.size();
            Log.v("osion", count + "count pic");
            for (int i = 0; i < count; i++) {
                ImagePart part = images.get(i);
                StringBuffer contentBody = new StringBuffer();

                // Each part header is the boundary line, a Content-Disposition with the form name
                // and filename, a Content-Type line, and then a blank line before the bytes.
                contentBody.append("--" + boundary);
                contentBody.append("\r\n");
                contentBody.append("Content-Disposition: form-data;");
                contentBody.append(" name=\"");
                contentBody.append(part.getFormName());
                contentBody.append("\"");
                contentBody.append("; filename=\"");

                // Bitmap parts carry their own file name; file parts use the name of the file on
                // disk.
                if (part.isFromBitmap())
                    contentBody.append(part.getFileName());
                else
                    contentBody.append(part.getFile().getName());
                contentBody.append("\"");
                contentBody.append("\r\n");
                contentBody.append("Content-Type: ");

                // Bitmap parts always report image/jpeg; file parts get a type guessed from the
                // extension in their path.
                if (part.isFromBitmap())
                    contentBody.append(part.getMimeType());
                else
                    contentBody.append(guessMimeType(part.getFile().getPath()));


                contentBody.append("\r\n");
                contentBody.append("\r\n");

                try {
                    bos.write(contentBody.toString().getBytes(
                            "utf-8"));

                    // Once its bytes are written, the bitmap is recycled and cleared, so a bitmap
                    // part is used up by one body build.
                    if (part.isFromBitmap()) {
                        bos.write(part.getValue());
                        if (part.getBitmap() != null && !part.getBitmap().isRecycled()) {
                            part.getBitmap().recycle();
                            part.setBitmap(null);
                        }
                    } else {
                        // File images are downsampled by decodeScaledBitmap and written as PNG at
                        // quality 100, and then the decoded copy is recycled.
                        Bitmap bm = decodeScaledBitmap(part.getFile().getPath());
                        bos.write(toPngBytes(bm));
                        if (bm != null && !bm.isRecycled()) {
                            bm.recycle();
                        }
                    }
                    // The CRLF after the data ends this part, so the next boundary starts on its
                    // own line.
                    bos.write("\r\n".getBytes("utf-8"));

                } catch (IOException e) {
                    // A write failure is only printed, and the loop moves on to the next part.
                    e.printStackTrace();
                }
            }

            // Text fields come after all image parts; each is a part with a name, and its value
            // takes the place of file bytes.
            if (map != null && map.size() > 0) {
                Set<Entry<String, String>> entrys = map.entrySet();
                for (Entry<String, String> entry : entrys) {
                    StringBuffer contentBody = new StringBuffer();
                    contentBody.append("--" + boundary).append("\r\n")
                            .append("Content-Disposition: form-data;")
                            .append("name=\"").append(entry.getKey())
                            .append("\"").append("\r\n").append("\r\n")
                            .append(entry.getValue()).append("\r\n");
                    try {
                        bos.write(contentBody.toString().getBytes("utf-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The trailing "--" after the boundary marks the end of the whole body.
            String endString = "--" + boundary + "--" + "\r\n";
            try {
                bos.write(endString.toString().getBytes("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.v("osion", "=====formImage====" + "\n" + bos.toString());

            formImage = bos.toByteArray();
        }
        return formImage;
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this with the string from parseNetworkResponse, and it is forwarded to the
        // listener given at construction.
        notifySuccess(response);
    }


    public static interface ResultCallback {
        public void onResult(String t);
    }

    /**
     * Quality 100 is passed, but PNG compression is lossless, so the value does not change the
     * output.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }
}
