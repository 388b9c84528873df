/*
 * Callbacks the bind presenter drives on a screen: bind request outcome, bind-status poll outcome,
 * error display and navigation.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.bind;

import com.obrelor.smarthome.app.base.BaseView;

public interface IBindView extends BaseView {


    void ErrorHandle(int responseCode);


    void toNextActivity(Class tAcitvity);

    void exeBindSuccess();


    void exeBindFail(int responseCode);


    void onBindSuccess();


    void onBindFail(int responseCode);

}
