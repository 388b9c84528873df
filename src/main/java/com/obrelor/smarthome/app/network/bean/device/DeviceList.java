/*
 * Device list container holding owned and shared devices and groups in four public lists with
 * matching accessors. It is final and does not extend BaseData, so its toString is Object's.
 * Nothing here initializes the lists, so each stays null until set.
 */
package com.obrelor.smarthome.app.network.bean.device;

import java.util.List;

public final class DeviceList {
	public List<DeviceItem> DEVS;
	public List<GroupItem> GROUPS;
	public List<DeviceItem> SHARED_DEVS;
	public List<GroupItem> SHARED_GROUPS;

	public List<DeviceItem> getDEVS() {
		return DEVS;
	}

	public List<GroupItem> getGROUPS() {
		return GROUPS;
	}

	public List<DeviceItem> getSHARED_DEVS() {
		return SHARED_DEVS;
	}

	public List<GroupItem> getSHARED_GROUPS() {
		return SHARED_GROUPS;
	}

	public void setDEVS(List<DeviceItem> DEVS) {
		this.DEVS = DEVS;
	}

	public void setGROUPS(List<GroupItem> GROUPS) {
		this.GROUPS = GROUPS;
	}

	public void setSHARED_DEVS(List<DeviceItem> SHARED_DEVS) {
		this.SHARED_DEVS = SHARED_DEVS;
	}

	public void setSHARED_GROUPS(List<GroupItem> SHARED_GROUPS) {
		this.SHARED_GROUPS = SHARED_GROUPS;
	}
}
