package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * Body of app/UpdatePasswd. Nothing in the app builds one yet; both fields carry password hashes
 * made with hashWithSalt, like the PASSWORD of the reset and register requests.
 */
public class EditPsw extends BaseData {
    /**
     * Both values are hashes, never plain passwords; MyAccountPresenter salts both with the same
     * name.
     */
    public String OLD_PASSWORD;
    public String PASSWORD;

    public EditPsw(String oldPassword, String password) {
        this.OLD_PASSWORD = oldPassword;
        this.PASSWORD = password;
    }
}
