package com.melvenix.android.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 逐个读取帧头，统计文件中的帧数
 */
public class RecordCounter {
	
	/**
	 * Reads frame headers from byte 6 onward; the result is 20 per counted frame plus a size
	 * estimate added on end of file.
	 */
	public static long countRecords(File sqliteFile) throws IOException {
		long prob = -1;
		// 各类型对应的长度表
		final int tab[] = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
		RandomAccessFile rfile = null;
		try {
			rfile = new RandomAccessFile(sqliteFile, "r");

			long fileLength = sqliteFile.length();
			int offset = 6;
			int numberOfRecords = 0;
			byte[] data = new byte[1];
			while (true) {
				rfile.seek(offset);
				if (rfile.read(data, 0, 1) != 1) { //读到EOF，结束！
					// 读到文件末尾时，按每650字节估算补充
					prob = fileLength > 0 ? (fileLength - 6) / 650 : 0;
					break;
				}
				// 帧头字节右移3位取低4位作为类型，查表得到该帧的长度
				int type = (data[0] >> 3) & 0xF;
				// Skips the header byte plus the table length; e.g. header 0x08 gives type 1, so
				// offset advances 1 + 13 = 14.
				offset += 1 + tab[type];
				numberOfRecords++;
			}
			
			return (numberOfRecords * 20 + prob);
		} finally {
			if (rfile != null)
				rfile.close();
		}
	}
}
