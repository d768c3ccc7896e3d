/*
 * A plain bean of device descriptors as strings, with one getter and setter per field and no
 * checks; every field stays null until set.
 */
package cn.mivetra.qm.model;

/**
 * 设备信息（MobilePhoneInfo 缓存用）
 */
public class Device {
	private String NetworkType;
	private String Channel;
	private String IMEI;
	private String Screen;
	private String Address;
	private String Version;
	private String PhoneType;
	private String PhoneCompany;

	public String getNetworkType() {
		return NetworkType;
	}

	public void setNetworkType(String networkType) {
		NetworkType = networkType;
	}

	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}

	public String getIMEI() {
		return IMEI;
	}

	/**
	 * The parameter has the field's exact name, so this. is needed; without it only the parameter
	 * would be assigned.
	 */
	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public String getScreen() {
		return Screen;
	}

	public void setScreen(String screen) {
		Screen = screen;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getPhoneType() {
		return PhoneType;
	}

	public void setPhoneType(String phoneType) {
		PhoneType = phoneType;
	}

	public String getPhoneCompany() {
		return PhoneCompany;
	}

	public void setPhoneCompany(String phoneCompany) {
		PhoneCompany = phoneCompany;
	}
}
