/*
 * Third-party login body: the outer time and sig wrap a Data holding the platform type and os,
 * whose own data field nests the ThirdpartData token and profile fields.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudThirdpartyLogin extends BaseData {

	public long time;
	public Data data;
	public String sig;

	public static class ThirdpartData extends BaseData {
		public String token;
		public String pay_token;
		public String secret;
        public String secretType;
        public String userID;
        public String gender;
        public String pf;
        public String pfkey;
        public long expiresTime;
        public String icon;
        public String iconQzone;
        public long expiresIn;
        public String nickname;
	}

	public static class Data extends BaseData {
		public String type;
		/**
		 * Lowercase here, unlike the "Android" default in the other device beans.
		 */
		public String os = "android";
		public ThirdpartData data;
	}
}
