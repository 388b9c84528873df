/*
 * Response bean for third-party login carrying only a name string.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudThirdpartyLoginResult extends BaseData {

	public String name;
}
