/*
 * Scene device entry holding a device sn, action, type and sub-device id, made Parcelable so it
 * can travel between Android components. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order.
 */
package com.obrelor.smarthome.app.network.bean.scene;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * 情景设备实体类
 */

public class DeviceItemP extends BaseData implements Parcelable {
    private String sn;
    private int action;
    private String type;
    /**
     * Has no constructor parameter or accessor, so it is set directly, yet it is still written to
     * and read from the parcel with the other fields.
     */
    public String sub;

    public DeviceItemP(String sn, int action, String type) {
        this.sn = sn;
        this.action = action;
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is sn, action, type, sub, and the Parcel constructor reads in exactly
        // this order, so a new field must go at the same position in both.
        parcel.writeString(sn);
        parcel.writeInt(action);
        parcel.writeString(type);
        parcel.writeString(sub);
    }

    public DeviceItemP(Parcel in) {
        sn = in.readString();
        action = in.readInt();
        type = in.readString();
        sub = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild DeviceItemP objects and arrays from a Parcel.
     */
    public static final Creator<DeviceItemP> CREATOR = new Creator<DeviceItemP>() {
        @Override
        public DeviceItemP createFromParcel(Parcel in) {
            return new DeviceItemP(in);
        }

        @Override
        public DeviceItemP[] newArray(int size) {
            return new DeviceItemP[size];
        }
    };
}
