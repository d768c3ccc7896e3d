/*
 * Builds button_click fields (IMEI, button key, optional action text) and hands them to EventImp
 * to prepend the header and append the line to the log file.
 */
package cn.mivetra.qm.action;

import cn.mivetra.qm.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮点击事件日志
 * <p/>
 * [事件名]button_click
 * [通用头5个]bjtime||logres||eventname||appkey||uuid
 * [字段]bjtime||logres||eventname||appkey||uuid||button_id||action
 */

public class ClickAction extends EventImp{
	DeviceInfo device;
	public ClickAction(DeviceInfo device){
		super(device);
		this.device = device;
	}
	
	public void onEvent(String key,String value){
		List<String> values = new ArrayList<String>();
		values.add(device.getIMEI());//uuid
		values.add(key);//button_id
		// A null value omits the action field.
		if(value != null)
			values.add(value);
		super.onEvent(values, "button_click");
	}
}
