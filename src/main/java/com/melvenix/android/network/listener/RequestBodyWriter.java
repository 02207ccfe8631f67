/*
 * Writes a FormRequest's body directly to an HttpURLConnection and reports progress through the
 * HttpTask. It chooses a URL-encoded body, a multipart body or no body from the request's
 * content-type header. Each writer resolves the request's parameters and sets Content-Length
 * before opening the output stream, then writes, flushes and closes it. The multipart writer
 * builds every file-part header in a first pass so the total size is known in advance. It then
 * streams text parts, file parts and the closing delimiter, reporting the running byte count after
 * each write.
 */
package com.melvenix.android.network.listener;

import android.content.Context;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.request.FormRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Hashtable;

public class RequestBodyWriter {
	public static final String FORM_URLENCODED_TYPE = "application/x-www-form-urlencoded";
	public static final String MULTIPART_FORM_DATA_TYPE = "multipart/form-data";
	public static final String TEXT_PLAIN_TYPE = "text/plain";
	
	
	public static void writeUrlEncoded(Context context,
			HttpURLConnection httpURLConnection, FormRequest formReq,
			HttpTask task) throws IOException {
		// A null result or a null byte array means nothing is written, not even Content-Length.
		oauth.signpost.http.RequestParams params = formReq.resolveRequest(
				context,
				formReq.getPostParams());
		if (null != params) {
			byte[] data = params.toBytes();
			if (null != data) {
				httpURLConnection.setRequestProperty("Content-Length", String
						.valueOf(data.length));
				OutputStream outputStream = httpURLConnection.getOutputStream();
				outputStream.write(data);
				outputStream.flush();
				outputStream.close();
				// Progress is reported once, after the whole body is sent, with the sent and total
				// values equal.
				task.reportProgress(data.length, data.length, false);
			}
		}
	}

	public static void writeMultipart(Context context,
			HttpURLConnection httpURLConnection, FormRequest formReq,
			HttpTask task) throws IOException {
		oauth.signpost.http.RequestParams params = formReq.resolveRequest(
				context,
				formReq.getPostParams());
		if (null != params) {
			StringBuffer strBody = new StringBuffer();
			// Delimiter line placed before every part; the closing line below is built from it.
			String end = "--------------------------7dc2fd5c0894" + "\r\n";
			// Each text field becomes a delimiter, a Content-Disposition header, a blank line, its
			// first value and a CRLF.
			for (String key : params.keySet()) {
				strBody.append(end);
				strBody.append("Content-Disposition: form-data; name=\""
						+ key + "\"\r\n\r\n");
				strBody.append(params.getFirst(key));
				strBody.append("\r\n");
			}

			byte[] bodyBuffer = null;
			long fileLenth = 0;
			long bodyLength = 0;

			if (strBody.length() > 0) {
				// Sizes come from the UTF-8 bytes, not the character count, because Content-Length
				// counts bytes.
				bodyBuffer = strBody.toString().getBytes("utf-8");
				bodyLength = bodyBuffer.length;
			}

			Hashtable<String, oauth.signpost.http.RequestParams.FileParameter> fileParts = params.getFiles();
			Hashtable<String, String> mapStr = new Hashtable<String, String>();
			Hashtable<String, File> mapFile = new Hashtable<String, File>();
			if (null != fileParts) {
				StringBuilder fileHeader = new StringBuilder();
				for (String key : fileParts.keySet()) {
					oauth.signpost.http.RequestParams.FileParameter bp = fileParts.get(key);
					File file = new File(bp.path);
					// The builder is reused, so it is emptied before each file's header is built.
					fileHeader.delete(0, fileHeader.length());
					fileHeader.append(end);
					fileHeader.append("Content-Disposition: form-data;name=\""
							+ bp.key + "\";filename=\"" + bp.name + "\"\r\n");
					fileHeader.append("Content-Type:" + bp.fileType + "\r\n\r\n");

					// Each file adds its header bytes, its size and the trailing CRLF; for
					// example, an 80-byte header and a 1000-byte file add 1082. The size is read
					// here, before streaming, so the file has to keep that size until the loop
					// below reads it.
					fileLenth += fileHeader.toString().getBytes("utf-8").length + file.length() + "\r\n".getBytes("utf-8").length;
					mapStr.put(key, fileHeader.toString());
					mapFile.put(key, file);
				}
			}
			long sended = 0;
			// This is sent as Content-Length before any body byte, so it must equal exactly what
			// is written below.
			byte[] closing = (end.substring(0, end.length() - 2) + "--\r\n").getBytes("utf-8");
			// The closing line is end without its CRLF, followed by "--" and a CRLF, which makes
			// it two bytes longer than end.
			long totalSize = bodyLength + fileLenth + closing.length;

			httpURLConnection.setRequestProperty("Content-Length", String
					.valueOf(totalSize));
			OutputStream out = httpURLConnection.getOutputStream();

			if (bodyLength > 0) {
				sended += bodyLength;
				out.write(bodyBuffer);
				task.reportProgress(sended, totalSize, false);
			}
			if (fileLenth > 0) {
				byte[] buffer = new byte[1024];
				// Each key finds the header string and the File stored for it in the first pass.
				for (String key : fileParts.keySet()) {
					String data = mapStr.get(key);
					byte[] b = data.getBytes("utf-8");
					// Write the part header
					out.write(b);

					sended += b.length;
					task.reportProgress(sended, totalSize, false);

					FileInputStream fis = new FileInputStream(mapFile.get(key));
					try {
					int len = 0;
					while ((len = fis.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						sended += len;
						task.reportProgress(sended, totalSize, false);
					}
					} finally {
						// Closing in finally releases the file even when a read or write fails.
						fis.close();
					}
					out.write("\r\n".getBytes("utf-8"));

					sended += "\r\n".getBytes("utf-8").length;
					task.reportProgress(sended, totalSize, false);
				}
			}

			// The closing delimiter is written whenever params is non-null, even with no parts, so
			// totalSize counts it.
			out.write(closing);
			sended += closing.length;
			task.reportProgress(sended, totalSize, false);

			out.flush();
			out.close();
		}
	}

	public static void writeEmpty(Context context,
			HttpURLConnection httpURLConnection, FormRequest formReq,
			HttpTask task) throws IOException {

	}

	public static void writeBody(Context context,
			HttpURLConnection httpURLConnection, FormRequest formReq,
			HttpTask task) throws IOException {
		// Only the prefix is checked, so a content type followed by a boundary parameter still
		// matches.
		if(formReq.getContentTypeHeader().startsWith(MULTIPART_FORM_DATA_TYPE)) {
			writeMultipart(context, httpURLConnection, formReq, task);
		} else if(formReq.getContentTypeHeader().startsWith(FORM_URLENCODED_TYPE)) {
			writeUrlEncoded(context, httpURLConnection, formReq, task);
		} else {
			// Any other content type goes to writeEmpty, which writes nothing.
			writeEmpty(context, httpURLConnection, formReq, task);
		}
	}
}
