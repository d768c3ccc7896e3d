/*
 * Abstract source of the device and app values the action classes write. The actions use only
 * these getters, and MobilePhoneInfo supplies them after init receives the context and the client
 * type.
 */
package cn.mivetra.qm.model;

import android.content.Context;

public abstract class DeviceInfo {
	public abstract void init(Context cxt,int type);
	
	public abstract String getLogRes();
	
	public abstract String getAppKey();
	
	public abstract String getVersion();
	
	public abstract String getIMEI();
	
	public abstract String getScreenSize();
	
	public abstract String getAddress();
	
	public abstract String getCompany();
	
	public abstract String getChannel();
	
	public abstract String getTime();
	
	public abstract String getNetworkType();
	
	public abstract String getPhoneType();
	
	public abstract String getSystem();
	
	public abstract void setLocation(String location);
}
