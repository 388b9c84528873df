/*
 * Group entry for the device list that sorts by status. compareTo only separates status -1 from
 * other values: -1 sorts after the rest, and any two items on the same side compare as equal, so a
 * stable sort keeps their input order.
 */
package com.obrelor.smarthome.app.network.bean.device;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class GroupItem extends BaseData implements Comparable<GroupItem> {
	public String group_id;
	public String mark;
	public int status;
	public boolean isShared;
	public GroupItem(String group_id, String mark, int status, boolean isShared) {
		this.group_id = group_id;
		this.mark = mark;
		this.status = status;
		this.isShared = isShared;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getMark() {
		return mark;
	}

	public int getStatus() {
		return status;
	}

	public boolean isShared() {
		return isShared;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setShared(boolean shared) {
		isShared = shared;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int compareTo(GroupItem item) {
		// For example, status -1 against 2 returns 1, and 0 against 3 returns 0.
		if ((getStatus() == -1) == (item.getStatus() == -1)) {
			return 0;
		}
		//有一个不是设备
		return getStatus() == -1 ? 1 : -1;

	}
}
