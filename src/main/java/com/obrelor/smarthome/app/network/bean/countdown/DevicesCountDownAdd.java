/*
 * Countdown creation body: sn, type and sub select the target and follow the same clearing rules
 * as SnData, while Data carries time, action and an optional dev_name.
 */
package com.obrelor.smarthome.app.network.bean.countdown;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class DevicesCountDownAdd extends BaseData {

	public String sn;
	public String type;
	public String sub;
	public Data data;

	public void setSubNull(String sub){
		this.sub = TextUtils.equals(type,String.valueOf(2))==true?sub:null;
	}
	public void setTypeNull(String type){
		this.type = TextUtils.equals(type,String.valueOf(0))==true? null:type;
	}

	public static class Data extends BaseData {

		public int time;
		public int action;


		public String dev_name;

		/**
		 * dev_name is left null here; assign it afterwards when it is needed.
		 */
		public Data(int time, int action) {
			this.time = time;
			this.action = action;
		}
	}
}
