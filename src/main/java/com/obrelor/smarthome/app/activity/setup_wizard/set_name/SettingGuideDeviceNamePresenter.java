/*
 * Sends a new device nickname and reports the outcome to the activity. setName picks the first
 * route from the current link type: the local smart-socket service on a local link, and the web
 * service otherwise. If that request fails, the same name is retried once through the other route.
 * The isTry flag makes the second failure final, so there are at most two requests. start and
 * pause do nothing.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.set_name;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class SettingGuideDeviceNamePresenter extends BasePresenter<SettingGuideDeviceNameActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void setName(String nickname) {
        // A local link tries the device directly first; any other link type starts with the web
        // service.
        if (NetWorkUtils.getmLinkType() == Constants.LinkType.LOCAL_LINK) {
            setLocalName(nickname, true);
        } else {
            setWebName(nickname, true);
        }
    }

    /**
     * 本地修改
     */
    private void setLocalName(String name, boolean isTry) {
        JsonObject json = new JsonObject();
        json.addProperty("nick", name);
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().setNick(json), new ICompletionListener() {
            @Override
            public void onFailure(int errorCode) {
                // Example: the local request fails with isTry true, so the web request is sent
                // with isTry false. If that request fails too, setNameFail is called and the
                // retries stop.
                if (isTry) {
                    setWebName(name, false);
                } else {
                    viewModel.setNameFail();
                }

            }

            @Override
            public void onSuccess(Object obj) {
                viewModel.setNameSuccess();
            }
        });
    }

    private void setWebName(String name, boolean isTry) {
        JsonObject json = new JsonObject();
        json.addProperty("nick", name);
        // The web request goes through setDevAndTimeZone with a body that carries only the "nick"
        // property.
        addDisposable(ServiceHelper.getInstance().getWebService().setDevAndTimeZone(json), new ICompletionListener() {
            @Override
            public void onFailure(int errorCode) {
                if (isTry) {
                    setLocalName(name, false);
                } else {
                    viewModel.setNameFail();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                viewModel.setNameSuccess();
            }
        });
    }
}
