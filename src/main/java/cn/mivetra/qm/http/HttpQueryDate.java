/*
 * Timestamps come straight from the device clock.
 */
package cn.mivetra.qm.http;

import java.util.Date;

public class HttpQueryDate {
	/**
	 * 日志时间（北京时间）。代码中没有时间服务器的地址，取本机时间
	 */
	public static Date queryTime() {
		return new Date();
	}
}
