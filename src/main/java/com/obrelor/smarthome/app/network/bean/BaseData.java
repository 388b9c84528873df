/*
 * Shared base for the beans: toString reflects over the fields declared by the runtime class only,
 * not inherited ones, and prints each as name=[value].
 */
package com.obrelor.smarthome.app.network.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class BaseData implements Serializable {

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		try {
			Field[] field = getClass().getDeclaredFields();        //获取实体类的所有属性，返回Field数组
			for (Field f : field) {
				// Needed so that private fields can be read.
				f.setAccessible(true);
				sb.append(f.getName() + "=[" + f.get(this) + "] ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("]");
		return sb.toString();
	}


}
