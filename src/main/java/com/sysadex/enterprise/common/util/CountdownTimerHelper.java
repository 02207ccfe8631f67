package com.sysadex.enterprise.common.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件时间显示
 */
public class CountdownTimerHelper {

	/**
	 * 文件最后修改日期，如 2015-07-23；文件不存在时为空串
	 */
	public static String getFileDate(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(file.lastModified()));
	}
}
