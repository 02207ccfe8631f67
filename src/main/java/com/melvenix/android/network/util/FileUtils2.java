/*
 * Writes text to files as UTF-8 and creates empty files along with their parent folders; the
 * external storage root paths are computed once, when the class loads.
 */
package com.melvenix.android.network.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public final class FileUtils2 {
	public static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String externalStorageDirWithSeparator = externalStorageDir + File.separator;

	/**
	 * Creates the file if it is missing; a failure there is only printed. It then writes the
	 * content, overwriting unless append is true, and returns false on any IOException while
	 * opening or writing, true otherwise.
	 */
	public static boolean writeFile(String path, String content, boolean append) {
		File file = new File(path);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		OutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			Writer writer = new BufferedWriter(new OutputStreamWriter(out,
					"UTF-8"));
			// After writing, the buffer is flushed and the file descriptor synced, so the bytes
			// reach storage before true is returned.
			writer.write(content);
			((BufferedWriter) writer).flush();
			((FileOutputStream) out).getFD().sync();
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing here releases the stream even when writing threw; a second close after
			// writer.close has no further effect on the stream.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Returns createNewFile's result for a new file and true if the file already existed; an
	 * IOException is printed and the method still returns true.
	 */
	public static boolean createFileIfNotExists(String filePath) {
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				return file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
}
