package cn.mivetra.qm.task;

import java.util.TimerTask;

/**
 * 日志定时任务（QMLOG.init 中每1分钟执行一次）。
 * 日志上传服务器的地址不在代码中，日志文件留在 Config.PATH_LOG 下
 */
public class TimeCount extends TimerTask {
	@Override
	public void run() {
	}
}
