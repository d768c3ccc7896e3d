/*
 * Builds exception_log fields (version, IMEI, device, network, carrier, address and channel
 * details, then the user id and exception text) and hands them to EventImp. A null user id or
 * exception is written as the text null.
 */
package cn.mivetra.qm.action;

import cn.mivetra.qm.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常捕获日志
 * <p/>
 * [事件名]exception_log
 * [通用头6个]bjtime||logres||eventname||appkey||version||uuid
 * [字段]bjtime||logres||eventname||appkey||version||uuid||brand||system||screen||networktype||phonecompany||adress||channle||userid||exception
 */
public class ExceptionCatch extends EventImp{
	DeviceInfo device;
	public ExceptionCatch(DeviceInfo device){
		super(device);
		this.device = device;
	}
	
	public void onEvent(String user_id,String exception){
		List<String> values = new ArrayList<String>();
		values.add(device.getVersion());//version
		values.add(device.getIMEI());//uuid
		values.add(device.getPhoneType());//brand
		// A fixed string here, unlike LoginAction and StartAction, which use getSystem and so
		// include the OS version.
		values.add("android");//system
		values.add(device.getScreenSize());
		values.add(device.getNetworkType());//networktype
		values.add(device.getCompany());//phonecompany
		values.add(device.getAddress());//adress
		values.add(device.getChannel());//channle
		values.add(user_id);//user_id
		values.add(exception);//exception
		super.onEvent(values, "exception_log");
	}
}
