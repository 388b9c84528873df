/*
 * Response bean carrying a single real_name string.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class NameResp extends BaseData {
	public String real_name;
}
