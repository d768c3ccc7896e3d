/*
 * Builds route_statis fields (IMEI, page key, optional next page) and hands them to EventImp,
 * which prepends the common header.
 */
package cn.mivetra.qm.action;

import cn.mivetra.qm.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * app路由流日志
 * <p/>
 * [事件名]route_statis
 * [通用头5个]bjtime||logres||eventname||appkey||uuid
 * [字段]bjtime||logres||eventname||appkey||uuid||refurl(页面ID1)||url(页面ID2)
 */

public class ActionRoute extends EventImp{
	DeviceInfo device;
	public ActionRoute(DeviceInfo device){
		super(device);
		this.device = device;
	}
	
	public void onEvent(String key,String value){
		List<String> values = new ArrayList<String>();
		values.add(device.getIMEI());//uuid
		values.add(key);//refurl
		// A null value leaves the field out; QMLOG.eventRoute always passes null.
		if(value != null)
			values.add(value);
		super.onEvent(values, "route_statis");
	}
}
