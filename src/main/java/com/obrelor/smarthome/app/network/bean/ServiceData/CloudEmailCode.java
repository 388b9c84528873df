/*
 * Email version of the code confirmation body: the Data payload carries email, password, code and
 * operation, alongside sig and time.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudEmailCode extends BaseData {
	public Data data;
	public String sig;
	public long time;

	public static class Data extends BaseData {
		public String Email;  //邮箱号
		public String PASSWORD;  //密码
		public String VERIFY_CODE;  //验证码
		public int OP;  //1--注册；2--修改密码；3--修改邮箱
	}
}
