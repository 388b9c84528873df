/*
 * Token response that inherits resp_code, adds the access token and its expiry, and nests app and
 * device strings under DomainName.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;
import com.obrelor.smarthome.app.network.bean.BaseResult;

public class CloudTokenData extends BaseResult {

	public String access_token;
	public long expired_time;
	public Data DomainName;

	public static class Data extends BaseData {
		public String app;
		public String device;
	}
}
