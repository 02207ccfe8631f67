/*
 * Static helpers and a few instance methods for reading, writing, copying, sizing and deleting
 * files on Android storage, plus an attachment directory. The directory paths are static strings
 * built once when the class loads, and the media, attachment and size methods read them. Copying
 * runs copyFile → copyFileByPath → writeStreamToFile → createFileIfAbsent. Every attachment name
 * is checked by isInsideAttachmentDir before a file is created or tested. Most methods print
 * exceptions and return false, null or an empty string instead of throwing.
 */
package com.melvenix.android.util;

import android.media.MediaPlayer;
import android.os.StatFs;

import com.dornemex.eas.eclite.config.AppConfig;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.io.IOUtils;

public class FileUtils2 {

	private final static int base36Radix = 36;
	private final static String md5Algorithm = "MD5";
	/**
	 * Returns null if the MD5 algorithm cannot be obtained.
	 */
	private static byte[] md5Digest(byte[] bytes) {

		byte[] hash = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(md5Algorithm);
			digest.update(bytes);
			hash = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}
	/**
	 * 将大小数字转换成文本
	 */
	public static String formatSize(long size) {

		// Uses integer division, so the kb value is truncated before the MB step. For example,
		// 5,000,000 becomes 4882 kb, then 4882/1024 ≈ 4.767 rounds half-up to 4.77 MB. 1500 gives
		// "1 kb" and 500 gives "500 B".
		if(size/1024 >= 1) {
			size = size/1024;
			if(size/1024 >= 1) {
				float sizeF = new BigDecimal(size*1.0/1024).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				return sizeF + " MB";
			}
			else {
				return size + " kb";
			}
		}
		else {
			return size + " B";
		}
	}
	/**
	 * 获取附件目录所在存储的可用空间,单位bytes
	 */
	public static long getAvailableStorage() {
		StatFs sf = new StatFs(attachmentDir);
		// The block size is widened to long before multiplying. 4096-byte blocks times 1,000,000
		// available blocks is 4,096,000,000, which is beyond the int range.
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getAvailableBlocks();
		return blockCount * blockSize;
	}
	/**
	 * Deletes the files in each listed directory and the entries one level inside its
	 * subdirectories, but keeps the directories themselves. Returns 1 at the first failed delete
	 * and leaves the remaining entries in place; returns 0 otherwise.
	 */
	public static int clearMediaDirs() {
		String[] dirStrList = new String[] {  FileUtils2.imagesDir, FileUtils2.voicesDir, FileUtils2.videosDir,
				AppConfig.fileCacheDir, AppConfig.imageCacheDir, AppConfig.mediaCacheDir,
			};
		for (String dirStr : dirStrList) {
			File imageDir = new File(dirStr);
			if(imageDir != null && imageDir.exists())
			{
				File[] files = imageDir.listFiles();
				for(File file : files) {
					if(file.isDirectory()) {
						File[] subFiles = file.listFiles();
						for(File subFile : subFiles) {
							boolean result = subFile.delete();
							if(!result) {
								return 1;
							}
						}
					}
					else {
						boolean result = file.delete();
						if(!result) {
							return 1;
						}
					}
					
				}
			}
		}
		return 0;
	}

	/**
	 * When mp is supplied, its duration is read and the player is left for the caller to release.
	 * When mp is null, a private player is prepared synchronously on fileName and released
	 * afterwards. Returns null if setup fails.
	 */
	public static String formatVoiceDuration(MediaPlayer mp, String fileName) {
		boolean ownPlayer = mp == null;
		if (mp == null) {
			mp = new MediaPlayer();
			try {
				mp.setDataSource(fileName);
				mp.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				mp.release();
				return null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mp.release();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				mp.release();
				return null;
			}			
		}
		// Milliseconds are truncated to whole seconds: 7500 gives "0:07" and 42000 gives "0:42".
		// Durations of 60 seconds or more reach the final return null.
		int secondsNum = mp.getDuration()/1000;
		if (ownPlayer)
			mp.release();
		if(secondsNum<10)
			return "0" + ":" + "0" + secondsNum;
		else if(secondsNum<60)
			return "0" + ":" + secondsNum + "";
		return null;
	}

	public static boolean writeBytesToFile(String positonStr, byte[] bytes, int position, int length) {
		boolean writeResult = false;
		FileOutputStream fos = null;
		try {
			// Ensures the parent directories and the file exist. The stream below then opens
			// without append, so the file ends up holding exactly bytes[position,
			// position+length).
			if (!createFileIfAbsent(positonStr)) {
				return writeResult;
			}
			fos = new FileOutputStream(positonStr);
			fos.write(bytes, position, length);
			fos.flush();
			writeResult = true;
			return writeResult;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return writeResult;
	}
	public static boolean copyFile(File sourceFile, File targetFile) {
		return copyFileByPath(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath(), true);
	}
	/**
	 * Replaces the file's content with the rest of the stream. The input stream is closed only
	 * when the copy succeeds; on an IOException it stays open for the caller.
	 */
	public static boolean writeStreamToFile(String positionStr, InputStream is) {
		boolean writeResult = false;
		FileOutputStream fs= null;
		try {
			if (!createFileIfAbsent(positionStr)) {
				return writeResult;
			}
			fs = new FileOutputStream(positionStr);
			byte[] bytes = new byte[1024];
			int tmp;
			while((tmp=is.read(bytes)) != -1) {
				fs.write(bytes,0,tmp);
			}
			fs.flush();
			if(fs != null) {
				fs.close();
				fs = null;
			}
			if(is != null) {
				is.close();
			}
			writeResult = true;
			return writeResult;
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if(fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
				}
			}
		}
		return writeResult;
	}
	
	/**
	 * Unlike writeStreamToFile, creates no parent directories. Both streams are closed in every
	 * case, so the caller must not reuse is.
	 */
	public static void copyInputStreamToFile(InputStream is, File file) {
		if(is == null || file == null) {
			return ;
		}
		FileOutputStream fs= null;
		try {
			fs = new FileOutputStream(file);
			byte[] bytes = new byte[1024];
			int tmp;
			while((tmp=is.read(bytes)) != -1) {
				fs.write(bytes,0,tmp);
			}
			fs.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public static boolean writeStringToFile(String filePath, String content, boolean isAppend) {
		boolean writeResult = false;
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		OutputStream outputStream = null;
		try {
			// isAppend chooses between adding to the file and truncating it. Content is encoded as
			// UTF-8.
			outputStream = new FileOutputStream(file, isAppend);
			Writer writer = new BufferedWriter(new OutputStreamWriter(
					outputStream, "UTF-8"));
			writer.write(content);
			writer.flush();
			((FileOutputStream) outputStream).getFD().sync();
			writer.close();
			writeResult = true;
		} catch (FileNotFoundException e) {
			writeResult = false;
		} catch (UnsupportedEncodingException e) {
			writeResult = false;
		} catch (IOException e) {
			writeResult = false;
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
		}
		return writeResult;
	}
	
	/**
	 * Returns false when the path does not exist or deletion fails.
	 */
	public static boolean deleteFile(String filePath) {
		try {
			File file = new File(filePath);
			if(file.exists()) {
				return file.delete();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 创建文件,如果不存在的话
	 */
    public static boolean createFileIfAbsent(String filePath) {
        try {
            File file = new File(filePath);
            if(!file.exists()) {
                File parentFile = file.getParentFile();
                if(!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Returns the result of createNewFile. A path that already exists, whether file or
                // directory, counts as success below.
                return file.createNewFile();
            }
        } catch(IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

	/**
	 * 拷贝文件
	 * @param overwrite 是否覆盖文件
	 * @return 源文件打开失败时返回false，否则返回true
	 */
	public static boolean copyFileByPath(String sourceFilePath, String targetFilePath, boolean overwrite) {
		boolean writeResult = false;
		try {
			if(overwrite) {
				FileUtils2.deleteFile(targetFilePath);
			}
			// Even with overwrite false, writeStreamToFile opens the target without append, so any
			// existing content is replaced. The result of that write is not checked.
			FileInputStream is = new FileInputStream(sourceFilePath);
			writeStreamToFile(targetFilePath, is);
			IOUtils.closeQuietly(is);
			writeResult = true;
			return writeResult;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isFileExist(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

    private static int bufferSize = 1024 * 4;
	/**
	 * Every path ends with a separator so that a file name can be appended directly. They are
	 * computed at class load, so DeviceUtils.getContext() must already return a context the first
	 * time this class is touched.
	 */
	public static String voicesDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(DeviceUtils.getContext(), "Voices").getAbsolutePath() + File.separator;
	public static String attachmentDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(DeviceUtils.getContext(), "Attachment").getAbsolutePath() + File.separator;
	public static String imagesDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(DeviceUtils.getContext(), "Images").getAbsolutePath() + File.separator;
	public static String videosDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(DeviceUtils.getContext(), "Videos").getAbsolutePath() + File.separator;
	public static String cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(DeviceUtils.getContext()).getAbsolutePath() + File.separator;
	/**
	 * Copies the string value at load time; later reassigning imagesDir does not change this
	 * field.
	 */
	public static String defaultImageDir = imagesDir;
	public static String defaultVideoDir = videosDir;

	
	/**
	 * The delimiter is a regular expression, and split drops trailing empty strings. So "a/b/"
	 * with "/" yields "b".
	 */
	public String getLastSplitPart(String str, String delimiter) {
		String[] split = str.split(delimiter);
		return split[split.length - 1];
	}

	public File saveAttachment(String name, InputStream input) {

	    OutputStream outputStream = null;
	    File outputFile = null;
		try {
			// Creates the directory first so that createNewFile in createAttachmentFile can
			// succeed.
			getAttachmentDir();
			// createAttachmentFile already prepends the attachment directory
			outputFile = createAttachmentFile(name);
			outputStream = new FileOutputStream(outputFile);
			byte[] data = new byte[bufferSize];
			int count;

			while ((count = input.read(data)) != -1) {
				outputStream.write(data, 0, count);
				outputStream.flush();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return outputFile;

	}

	public File getAttachmentDir() {
		File file = new File(attachmentDir);
		file.mkdirs();
		return file;
	}
	
	public List<String> listAttachmentNames() {
		File file = new File(attachmentDir);
		List<String> ls = new ArrayList<String>();
		File[] list = file.listFiles();
		if(list != null) {
			for(File nameFile : list) {
				//去掉扩展名
				int dotIndex = nameFile.getName().lastIndexOf('.');
				ls.add(dotIndex >= 0 ? nameFile.getName().substring(0, dotIndex) : nameFile.getName());
			}
		}
		else {
			ls = null;
		}
		return ls;
	}
	
	public void clearAttachments() {
		File file = new File(attachmentDir);
		if(file != null && file.exists()) {
			File[] files = file.listFiles();
			// Only top-level entries are removed; subdirectories that are not empty fail to delete
			// and stay.
			for(File nameFile : files) {
				nameFile.delete();
			}
		}
	}

	public File createAttachmentFile(String fileName) throws IOException {
		File file = new File(attachmentDir + fileName);
		if (!isInsideAttachmentDir(file)) {
			throw new IOException("Invalid attachment name: " + fileName);
		}
		file.createNewFile();
		return file;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links, so "../x" falls outside the base. The
	 * appended separator keeps a sibling such as "Attachment2" from matching the prefix
	 * "Attachment". An empty name resolves to the directory itself, which has no trailing
	 * separator and is rejected.
	 */
	private static boolean isInsideAttachmentDir(File file) throws IOException {
		String base = new File(attachmentDir).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	

	public boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Sums only regular files directly in the directory, not in its subdirectories. Formatting is
	 * done by StringUtils.formatSize, not by this class's formatSize.
	 */
	public static String getDirSize(String dirStr) {
		File file = new File(dirStr);
		long size = 0;
		if(file != null && file.exists()) {
			File[] files = file.listFiles();
			for(File nameFile : files) {
				if(nameFile != null && nameFile.isFile()) {
					size += nameFile.length();
				}
			}

		}
		return StringUtils.formatSize(size);
	}
	/**
	 * Sums the top-level regular files of dirStr2 and dirStr3 only; dirStr1 is never read.
	 */
	public static String getTwoDirsSize(String dirStr1, String dirStr2, String dirStr3) {
		long size = 0;
		File file2 = new File(dirStr2);
		if(file2 != null && file2.exists()) {
			File[] files = file2.listFiles();
			for(File nameFile : files) {
				if(nameFile != null && nameFile.isFile()) {
					size += nameFile.length();
				}
			}
		}
		File file3 = new File(dirStr3);
		if(file3 != null && file3.exists()) {
			File[] files = file3.listFiles();
			for(File nameFile : files) {
				if(nameFile != null && nameFile.isFile()) {
					size += nameFile.length();
				}
			}
		}
		return StringUtils.formatSize(size);
	}

	/**
	 * Same top-level sum as getDirSize, added over all four directories.
	 */
	public static String getDirsSize(String dirStr1, String dirStr2, String dirStr3, String dirStr4) {
		File file = new File(dirStr1);
		long size = 0;
		if(file != null && file.exists()) {
			File[] files = file.listFiles();
			for(File nameFile : files) {
				if(nameFile != null && nameFile.isFile()) {
					size += nameFile.length();
				}
			}
		}
		File file2 = new File(dirStr2);
		if(file2 != null && file2.exists()) {
			File[] files = file2.listFiles();
			for(File nameFile : files) {
				if(nameFile != null && nameFile.isFile()) {
					size += nameFile.length();
				}
			}
		}
		File file3 = new File(dirStr3);
		if(file3 != null && file3.exists()) {
			File[] files = file3.listFiles();
			for(File nameFile : files) {
				if(nameFile != null && nameFile.isFile()) {
					size += nameFile.length();
				}
			}
		}
		File file4 = new File(dirStr4);
		if(file4 != null && file4.exists()) {
			File[] files = file4.listFiles();
			for(File nameFile : files) {
				if(nameFile != null && nameFile.isFile()) {
					size += nameFile.length();
				}
			}
		}

		return StringUtils.formatSize(size);
	}
	
	public static String md5ToBase36String(String sourceString) {
		// getBytes uses the platform default charset. BigInteger reads the 16-byte hash as signed
		// two's complement, and abs() keeps the result non-negative before it is printed in base
		// 36.
		byte[] hash = md5Digest(sourceString.getBytes());
		BigInteger bi = new BigInteger(hash);
		bi = bi.abs();
		return bi.toString(base36Radix);
	}

	
	/**
	 * Returns an empty string for a missing path or a directory.
	 */
	public static String getFileSizeText(String filePathStr) {
		File file = new File(filePathStr);
		String sizeStr = "";
		if(file != null && file.exists() && file.isFile()) {
			sizeStr = formatSize(file.length());
		}
		return sizeStr;
	}
	
	/**
	 * Ignores null or empty paths and directories; the delete result is discarded.
	 */
	public static void deleteFileIfExists(String filePathStr) {
		if(filePathStr != null && !filePathStr.equals("")) {
			File file = new File(filePathStr);
			if(file != null && file.exists() && file.isFile()) {
				file.delete();
			}
		}
		
	}

	/**
	 * Returns null when the file is missing or reading fails.
	 */
	public static byte[] readFileBytes(String filePath) {
		byte[] bytes = null;
		if(FileUtils2.isFileExist(filePath)) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(filePath);
				bytes = readStreamToBytes(inputStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return bytes;
	}
	/**
	 * Applies the same containment check as createAttachmentFile. Names that escape the directory,
	 * or whose path cannot be canonicalized, report false.
	 */
	public static boolean isAttachmentExist(String fileName) {
		File file = new File(attachmentDir + fileName);
		try {
			if (!isInsideAttachmentDir(file)) {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return file.exists();

	}
	public static byte[] readStreamToBytes(InputStream sbs) {
		byte[] bt = null;
		try {
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			// a zero-length buffer would make read() return 0 forever
			byte[] buffer = new byte[Math.max(sbs.available(), 1024)];
			int len = 0;
			// Reads until end of stream, whatever available() reported. Returns null if any read
			// fails.
			while ((len = sbs.read(buffer)) != -1) {
				bas.write(buffer, 0, len);
			}
			bt = bas.toByteArray();
			bas.close();
		} catch (IOException e){
			e.printStackTrace();
		}
		return bt;  
	}
	
}
