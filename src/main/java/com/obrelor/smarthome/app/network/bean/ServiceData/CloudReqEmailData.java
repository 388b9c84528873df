/*
 * Requests an email code: time and sig wrap a Data payload with operation, email, password,
 * language and a company index.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudReqEmailData extends BaseData {
	public long time;
	public Data data;
	public String sig;

	public static class Data extends BaseData {
		public int OP;  //1--注册；2--忘记密码；3--修改邮箱
		public String EMAIL;
		public String PASSWORD;  //OP为【1--注册；3--修改邮箱】时不需要该参数
        public String LANGUAGE;
        public int COMPANYIDX;
	}
}
