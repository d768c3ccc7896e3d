/*
 * Holds the log directory under the external storage root, computed once when the class loads.
 */
package cn.mivetra.qm.utils;

import android.os.Environment;

public class Config {
	/**
	 * 日志文件目录
	 */
	public static String PATH_LOG = Environment.getExternalStorageDirectory().getPath() + "/qmbus/log/";
}
