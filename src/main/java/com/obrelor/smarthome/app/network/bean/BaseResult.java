/*
 * Response base carrying resp_code, which stays -1 until a value is set.
 */
package com.obrelor.smarthome.app.network.bean;

import java.io.Serializable;

public class BaseResult extends BaseData implements Serializable {
    public short resp_code = -1;  //响应码
}
