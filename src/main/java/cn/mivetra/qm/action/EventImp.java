/*
 * Turns a field list into one log line and appends it to a .log file in Config.PATH_LOG. onEvent
 * adds the header and joins the fields inside a Runnable passed to ThreadPool.execute.
 */
package cn.mivetra.qm.action;

import cn.mivetra.qm.model.DeviceInfo;
import cn.melrarix.mc.framework.ThreadPool;
import cn.mivetra.qm.utils.Config;
import cn.mivetra.qm.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class EventImp implements EventActionRun {
	private DeviceInfo device;
	public EventImp(DeviceInfo device){
		this.device = device;		
	}

	@Override
	public void onEvent(final List<String> values,final String logName) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				StringBuffer line = new StringBuffer();
				// Inserting at index 0 in reverse order gives time, logres, name, appkey, then the
				// caller's fields: [imei, btn1] becomes [time, app, button_click, key, imei,
				// btn1].
				values.add(0, device.getAppKey());
				values.add(0, logName);
				values.add(0, device.getLogRes());
				values.add(0, device.getTime());//bjtime
				int length = values.size();
				for(int i=0;i<length;i++){
					line.append(values.get(i));
					// Separators go between fields only, so seven fields get six; a null field
					// appears as the text null.
					if(i < length -1)
						line.append((char)1);
				}
				appendToLogFile(line);
			}
		});
		
	}
	/**
	 * 使用FileOutputStream写内容到本地文件 "\r\n"可以实现换行
	 */
	public static void appendToLogFile(StringBuffer content) {
		boolean fosOpened = false;
		boolean oswOpened = false;
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		File file = null;
		try {
			File dir = new File(Config.PATH_LOG);
			if (null != dir && !dir.exists()) {
				dir.mkdirs();// 创建该目录
			}
			if (null != dir && dir.isDirectory()) {
				File[] fs = dir.listFiles();
				// 无法列出目录内容时不写入
				if (null == fs) {
					return;
				}
				for (File f : fs) {
					if (f.exists()) {
						if (!f.getAbsolutePath().endsWith(".zip")
								&& f.getName().endsWith(".log")) {
							file = f;
							break;
						}
					}
				}
			}
			// The first existing .log entry is reused. Only when none exists is a new file, named
			// by the current milliseconds, created, so later lines keep appending to it.
			if(file == null){
				String name = String.valueOf(System.currentTimeMillis());
				file = FileUtils.createFile(Config.PATH_LOG, name + ".log");
			}
			fos = new FileOutputStream(file.getAbsolutePath(), true);
			fosOpened = true;
			osw = new OutputStreamWriter(fos, "utf-8");
			oswOpened = true;
			osw.write(content + "\r\n");
		} catch (Exception e) {
		} finally {
			try {
				if (oswOpened) {
					osw.close();
				}
				if (fosOpened) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
