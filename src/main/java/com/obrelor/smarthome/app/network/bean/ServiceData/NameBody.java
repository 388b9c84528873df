/*
 * Request body wrapping one name, set through the constructor; it is not a BaseData.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

public class NameBody {
	public String name;

	public NameBody(String name) {
		this.name = name;
	}
}
