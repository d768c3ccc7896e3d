/*
 * Creates any missing directories, then the named file, and returns it whether it was new or
 * already existed.
 */
package cn.mivetra.qm.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	/**
	 * 在目录dir下创建文件name
	 */
	public static File createFile(String dir, String name) throws IOException {
		File path = new File(dir);
		if (!path.exists()) {
			path.mkdirs();
		}
		File file = new File(path, name);
		file.createNewFile();
		return file;
	}
}
