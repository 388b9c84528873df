/*
 * Requests an SMS code: time and sig wrap a Data payload of phone, verify code and operation type.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudReqSmsCode extends BaseData {

	public Data data;
	public String sig;
	public long time;

	public static class Data extends BaseData {
		public String PHONE;
		public String VERIFY_CODE;
		public int OP;    //操作类型：1--注册；2--找回密码；3--修改手机号
    }
}
