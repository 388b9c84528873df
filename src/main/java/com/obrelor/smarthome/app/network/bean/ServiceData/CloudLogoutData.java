/*
 * Logout request body pairing account and access token with DeviceInfo, whose OS defaults to
 * "Android" while PushOs, unlike in the login Devinfo, has no default.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudLogoutData extends BaseData {
	public String account;
	public String access_token;
	public DeviceInfo device_info;

	public static class DeviceInfo extends BaseData {
		public String DevID; //APP 当前登录设备唯一号
		public String OS = "Android";//操作系统：iOS、Android
		public String LANGUAGE;//客户端语言
		public String UserID;
		public String PushOs;//手机推送类型
	}
}
