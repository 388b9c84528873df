/*
 * Countdown state bean: the constructor sets remain_time and action, which are exposed through
 * accessors, while dev_name is a public field with no accessor.
 */
package com.obrelor.smarthome.app.network.bean.countdown;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class DevicesCountDownGet extends BaseData {

	public String dev_name;
	public int remain_time;
	public int action;
	public DevicesCountDownGet(int remain_time, int action) {
		this.remain_time = remain_time;
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public int getRemain_time() {
		return remain_time;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setRemain_time(int remain_time) {
		this.remain_time = remain_time;
	}
}
