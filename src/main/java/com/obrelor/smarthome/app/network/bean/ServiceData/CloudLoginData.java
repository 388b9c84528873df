/*
 * Login request body with account, signatures, version and flags, plus a Devinfo describing the
 * phone; it does not extend BaseData, so its toString is Object's.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

public class CloudLoginData {

	public long time;
	public String account;
	public String signature;
	public String signatureLower;
	public String version;
	public int auto;
	public int thirdlogin;
	public Devinfo devinfo;

	public static class Devinfo {
		public String DevID;
		public String UserID;
		public String OS = "Android";
		public String LANGUAGE;
		public String PushOs = "xinge";
		public int AutoLogin;
		public String DevToken;
		public String TimeZone;
	}
}
