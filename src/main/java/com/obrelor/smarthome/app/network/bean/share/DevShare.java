package com.obrelor.smarthome.app.network.bean.share;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * Request body to share one device (sn) with another account, or to withdraw that share.
 */
public class DevShare extends BaseData {
    public String account;
    public String sn;
    /**
     * Null unless setTypeNull was given something other than "0".
     */
    public String type;
    /**
     * Null unless type was "2" when setSubNull ran; changing type later does not clear it.
     */
    public String sub;

    public DevShare(String account, String sn) {
        this.account = account;
        this.sn = sn;
    }

    public void setSubNull(String sub) {
        // Keeps sub only when type is already "2", so call setTypeNull first.
        this.sub = TextUtils.equals(type, String.valueOf(2)) ? sub : null;
    }

    public void setTypeNull(String type) {
        // "0" is stored as null; any other value is kept as given.
        this.type = TextUtils.equals(type, String.valueOf(0)) ? null : type;
    }
}
