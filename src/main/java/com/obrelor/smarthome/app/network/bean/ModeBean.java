/*
 * Bean holding an int version and a device country string.
 */
package com.obrelor.smarthome.app.network.bean;

public class ModeBean extends BaseData {

	public  int ver;
	public String dev_country;

}
