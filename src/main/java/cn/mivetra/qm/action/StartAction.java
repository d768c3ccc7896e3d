/*
 * Builds app_start fields (the same device details as LoginAction, without a user id) and hands
 * them to EventImp, which adds time, source, name and app key.
 */
package cn.mivetra.qm.action;

import cn.mivetra.qm.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * app初始化启动事件日志
 * <p/>
 * 日志名:app_start
 * [通用头6个]bjtime||logres||eventname||appkey||version||uuid
 * [字段]bjtime||logres||eventname||appkey||version||uuid||brand||systemversion||screen||networktype||phonecompany||adress||channle
 *
 */
public class StartAction extends EventImp{
	DeviceInfo device;
	public StartAction(DeviceInfo device){
		super(device);
		this.device = device;
	}
	
	public void onEvent(){
		List<String> values = new ArrayList<String>();
		values.add(device.getVersion());//version
		values.add(device.getIMEI());//uuid
		values.add(device.getPhoneType());//brand
		// getSystem prefixes the OS version with android, so this field reads as android followed
		// by the version string.
		values.add(device.getSystem());//systemversion
		values.add(device.getScreenSize());
		values.add(device.getNetworkType());//networktype
		values.add(device.getCompany());//phonecompany
		values.add(device.getAddress());//adress
		values.add(device.getChannel());//channle
		super.onEvent(values, "app_start");
	}
}
