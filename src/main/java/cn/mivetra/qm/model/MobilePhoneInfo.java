/*
 * Singleton DeviceInfo that reads device and app details through PackageUtils and caches most of
 * them in a Device object. init must run first: it stores the context and client type and creates
 * a fresh Device, so a second init drops cached values and the stored location. Most context-based
 * getters throw a RuntimeException until then.
 */
package cn.mivetra.qm.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.mivetra.qm.http.HttpQueryDate;
import cn.mivetra.qm.utils.PackageUtils;

import java.text.SimpleDateFormat;

public class MobilePhoneInfo extends DeviceInfo{
	/**
	 * Static, so the cache is shared; it holds the values fetched so far and the location from
	 * setLocation.
	 */
	static Device device;
	Context context;
	int type;
	static MobilePhoneInfo instance;
	SimpleDateFormat format;
	@SuppressLint("SimpleDateFormat")
	@Override
	public void init(Context cxt,int type) {
		this.context = cxt;
		this.type = type;
		device = new Device();
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * The synchronized recheck keeps two threads that both saw null from creating two instances.
	 */
	public static DeviceInfo getInstance(){
		if(instance == null){
			synchronized (MobilePhoneInfo.class) {
				if(instance == null)
					instance = new MobilePhoneInfo();
			}
		}
		return instance;
	}
	
	@Override
	public String getTime() {
		if(format == null)
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The time comes from HttpQueryDate.queryTime and is formatted as year-month-day
		// hour:minute:second.
		return format.format(HttpQueryDate.queryTime());
	}
	
	@Override
	public String getNetworkType() {
		if(context == null){
			throw new RuntimeException("QMLog not init");
		}
        // Fetched only while the cached value is empty, so later calls return the first non-empty
        // result.
        if(TextUtils.isEmpty(device.getNetworkType()))
        	device.setNetworkType(PackageUtils.getNetworkType(context));
		return device.getNetworkType();
	}

	@Override
	public String getChannel() {
		if(context == null){
			throw new RuntimeException("QMLog not init");
		}
        if(TextUtils.isEmpty(device.getChannel()))
        	device.setChannel(PackageUtils.getAppChannel(context));
		return device.getChannel();
	}

	@Override
	public String getLogRes() {
		return "app";
	}

	@Override
	public String getIMEI() {
		if(context == null){
			throw new RuntimeException("QMLog not init");
		}
        if(TextUtils.isEmpty(device.getIMEI()))
        	device.setIMEI(PackageUtils.getIMEI(context));
		return device.getIMEI();
	}

	@Override
	public String getSystem() {
		return "android"+PackageUtils.getSystemVersion();
	}
	
	@Override
	public String getScreenSize() {
		if(context == null){
			throw new RuntimeException("QMLog not init");
		}
        if(TextUtils.isEmpty(device.getScreen())){
        	DisplayMetrics displayMetrics = PackageUtils.getDeviceDisplayMetrics(context);
        	// Width then height joined with an asterisk: 1080 and 1920 give 1080*1920.
        	device.setScreen(String.valueOf(displayMetrics.widthPixels)+"*"+String.valueOf(displayMetrics.heightPixels));
        }
		return device.getScreen();
	}

	@Override
	public String getAddress() {
		// Falls back to unKnown while no location has been set or it was set empty.
		String adress = "unKnown";
		if(!TextUtils.isEmpty(device.getAddress()))
			adress = device.getAddress();
		return adress;
	}

	@Override
	public String getVersion() {
		if(context == null){
			throw new RuntimeException("QMLog not init");
		}
        if(TextUtils.isEmpty(device.getVersion()))
        	device.setVersion(PackageUtils.getAppVersionCode(context));
		return device.getVersion();
	}

	@Override
	public String getAppKey() {
		// Type 2 maps to the driver key; 1 and any other value map to the passenger key.
		return type == 2?"app_driver_android":"app_passenger_android";
	}

	@Override
	public String getPhoneType() {
        if(TextUtils.isEmpty(device.getPhoneType()))
        	device.setPhoneType(PackageUtils.getPhoneInfo(context));
		return device.getPhoneType();
	}

	@Override
	public void setLocation(String location) {
		device.setAddress(location);
	}

	@Override
	public String getCompany() {
        if(TextUtils.isEmpty(device.getPhoneCompany()))
        	device.setPhoneCompany(PackageUtils.getCompany(context));
		return device.getPhoneCompany();
	}
}
