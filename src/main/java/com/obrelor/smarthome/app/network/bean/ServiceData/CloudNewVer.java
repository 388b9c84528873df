/*
 * Version check body whose four string fields are all set by the constructor; there is no
 * no-argument constructor.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class CloudNewVer extends BaseData{
	public CloudNewVer(String ver, String password,String os,String language) {
		this.ver = ver;
		this.password = password;
		this.os = os;
		this.language = language;
	}

	public String ver;
	public String password;
	public String os;
	public String language;
}
