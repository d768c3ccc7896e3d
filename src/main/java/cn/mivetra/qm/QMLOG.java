/*
 * Static entry point of the logging library. init stores the on/off flag and, only when it is on,
 * starts a repeating TimeCount task and initializes the MobilePhoneInfo singleton with the context
 * and client type. Each event method checks the flag, wraps the singleton in a new action object
 * and passes its arguments on.
 */
package cn.mivetra.qm;

import android.content.Context;

import cn.mivetra.qm.action.ActionRoute;
import cn.mivetra.qm.action.ClickAction;
import cn.mivetra.qm.action.ExceptionCatch;
import cn.mivetra.qm.action.LoginAction;
import cn.mivetra.qm.action.StartAction;
import cn.mivetra.qm.model.MobilePhoneInfo;
import cn.mivetra.qm.task.TimeCount;

import java.util.Timer;

public class QMLOG {
	
	static Timer timer;
	static boolean isOpenLog = false;

	/**
	 * @param cxt
	 * @param type 1:乘客端,2:司机端
	 * @param isOpen:是否开启log
	 */
	public static void init(Context cxt,int type,boolean isOpen){
		isOpenLog = isOpen;
		if(isOpen){
			timer = new Timer();
			// The 0 delay makes the first run immediate; later runs follow every 60,000 ms.
			timer.schedule(new TimeCount(), 0, 60*1000);//每1分钟执行一次TimeCount
			MobilePhoneInfo.getInstance().init(cxt, type);
		}
	}
	
	public static boolean getOpenStatus(){
		return isOpenLog;
	}
	
	public static void setOpenStatus(boolean isOpen){
		// Setting true without an earlier init(…, true) leaves the singleton without a context, so
		// the next event throws from its getters.
		isOpenLog = isOpen;
	}
	/**
	 * 点击事件统计
	 * @param event  事件ID
	 * @param action 事件描述
	 */
	public static void event(String event,String action){
		if(isOpenLog)
			new ClickAction(MobilePhoneInfo.getInstance()).onEvent(event, action);
	}
	
	public static void setLocation(String location){
		// Ignores the flag and needs init(…, true) first, which creates the object that keeps the
		// location.
		MobilePhoneInfo.getInstance().setLocation(location);
	}
	/**
	 * 点击事件统计
	 * @param event  事件ID
	 */
	public static void event(String event){
		if(isOpenLog)
			new ClickAction(MobilePhoneInfo.getInstance()).onEvent(event, null);
	}
	
	
	/**
	 * 路由流统计
	 * @param event  事件ID
	 */
	public static void eventRoute(String event){
		if(isOpenLog)
			new ActionRoute(MobilePhoneInfo.getInstance()).onEvent(event,null);
	}
	
	/**
	 * app初始化启动事件
	 */
	public static void eventLaunch(){
		if(isOpenLog)
			new StartAction(MobilePhoneInfo.getInstance()).onEvent();
	}
	
	/**
	 * 用户登录
	 * @param user_id  用户ID
	 */
	public static void eventLogin(String user_id){
		if(isOpenLog)
			new LoginAction(MobilePhoneInfo.getInstance()).onEvent(user_id);
	}
	
	/**
	 * 异常捕获
	 * @param user_id 用户ID
	 * @param exception 异常信息
	 */
	public static void eventException(String user_id,String exception){
		if(isOpenLog)
			new ExceptionCatch(MobilePhoneInfo.getInstance()).onEvent(user_id, exception);
	}
	
	public static void cancelTask(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
}
