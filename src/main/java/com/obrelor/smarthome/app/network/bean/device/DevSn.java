/*
 * Wraps one serial number, exposed both as a public field and through a getter and setter.
 */
package com.obrelor.smarthome.app.network.bean.device;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class DevSn extends BaseData {

	public String serial_num;

	public String getSerial_num() {
		return serial_num;
	}

	public void setSerial_num(String serial_num) {
		this.serial_num = serial_num;
	}
}
