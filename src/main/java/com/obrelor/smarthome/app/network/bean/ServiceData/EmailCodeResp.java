/*
 * Response bean returning a verify code and a boolean password-set flag.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class EmailCodeResp extends BaseData {
	public String VERIFY_CODE;
	public boolean PASS_SET ;  //表示是否已经与微信或者QQ号码绑定
}
