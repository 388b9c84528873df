/*
 * Delete-devices body holding a list of serial numbers under DEV_SN; the setter stores the list
 * reference it is given.
 */
package com.obrelor.smarthome.app.network.bean.device;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

public class DelDev extends BaseData {

	public List<String> DEV_SN;

	public List<String> getDEV_SN() {
		return DEV_SN;
	}

	public void setDEV_SN(List<String> DEV_SN) {
		this.DEV_SN = DEV_SN;
	}
}
