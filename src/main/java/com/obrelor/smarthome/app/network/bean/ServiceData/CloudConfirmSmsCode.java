/*
 * Confirms an SMS verification code: a Data payload of phone, password, code and operation type is
 * sent with sig and time.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudConfirmSmsCode extends BaseData {

	public Data data;
	public String sig;
	public long time;

	public static class Data extends BaseData {
		public String PASSWORD;
		public String PHONE;
		public String VERIFY_CODE;
		public int OP;    //操作类型：1--注册；2--找回密码；3--修改手机号

	}
}
