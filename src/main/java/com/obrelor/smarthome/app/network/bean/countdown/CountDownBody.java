/*
 * Countdown edit or delete body whose chained setters return this; call setTypeNull, then
 * setSubNull, then setDataNull, because each one reads the field the previous one set.
 */
package com.obrelor.smarthome.app.network.bean.countdown;

import android.text.TextUtils;

//倒计时修改删除body
public class CountDownBody {

	public String sn;
	public String type;
	public String sub;
	public Device data;


	public CountDownBody setDataNull(Device data){
		// For example, type "0" clears type, which in turn clears sub and then data.
		this.data = TextUtils.isEmpty(sub) ? null: data;
		return this;
	}

	public CountDownBody setSubNull(String sub){
		this.sub = TextUtils.equals(type,String.valueOf(2))==true?sub:null;
		return this;
	}
	public CountDownBody setTypeNull(String type){
		this.type = TextUtils.equals(type,String.valueOf(0))==true? null:type;
		return this;
	}

	public static class Device {

		public String dev_name;

	}
}
