/*
 * Builds user_login fields from the device details and the user id, in the order the class comment
 * lists after the header, and hands them to EventImp. Getters that need a context throw if
 * QMLOG.init(…, true) has not run.
 */
package cn.mivetra.qm.action;

import cn.mivetra.qm.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录事件日志
 * <p/>
 * [事件名]user_login
 * [通用头6个]bjtime||logres||eventname||appkey||version||uuid
 * [字段]bjtime||logres||eventname||appkey||version||uuid||brand||systemversion||screen||networktype||phonecompany||adress||channle||userId
 */

public class LoginAction extends EventImp{
	DeviceInfo device;
	public LoginAction(DeviceInfo device){
		super(device);
		this.device = device;
	}
	
	public void onEvent(String user_id){
		List<String> values = new ArrayList<String>();
		values.add(device.getVersion());//version
		values.add(device.getIMEI());//uuid
		values.add(device.getPhoneType());//brand
		values.add(device.getSystem());//systemversion
		values.add(device.getScreenSize());
		values.add(device.getNetworkType());//networktype
		values.add(device.getCompany());//phonecompany
		values.add(device.getAddress());//adress
		values.add(device.getChannel());//channle
		// user_id is the only caller-supplied field, and it is the last field on the line.
		values.add(user_id);//user_id
		super.onEvent(values, "user_login");
	}
}
