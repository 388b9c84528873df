/*
 * Reads and writes a device's LED status through either the local socket service or the web
 * service, picked by the isLocal flag the activity passes. Reads parse the reply into LedBean and
 * push its status to setImageBtnStatus. Writes send {"status": state} and, on success, push back
 * the requested state rather than anything from the reply. All four requests ignore failures, so
 * the button keeps its last image. start and pause do nothing.
 */
package com.obrelor.smarthome.app.activity.device.settings.led;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.led.LedBean;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class DeviceLedPresenter extends BasePresenter<DeviceLedActivity>{

	protected void getLedStatus(boolean isLocal) {
		if (isLocal)
			getLocalLed();
		else
			getServerLed();
	}

	private void getLocalLed() {
		// LedBean.class tells addDisposable which type to parse the response into before onSuccess
		// receives it.
		addDisposable(ServiceHelper.getInstance().getSmartSocketService().getLocalLed(), LedBean.class, new ICompletionListener<LedBean>() {
			@Override
			public void onSuccess(LedBean bean) {
				viewModel.setImageBtnStatus(bean.status);
			}

			@Override
			public void onFailure(int errCode) {
			}
		});
	}

	private void getServerLed() {
		addDisposable(ServiceHelper.getWebService().getServerLed(), LedBean.class, new ICompletionListener<LedBean>() {
			@Override
			public void onSuccess(LedBean bean) {
				viewModel.setImageBtnStatus(bean.status);
			}

			@Override
			public void onFailure(int errCode) {
			}
		});
	}

	protected void setLedStatus(boolean isLocal, int state) {
		if (isLocal)
			setLocalLed(state);
		else
			setServerLed(state);
	}

	private void setLocalLed(final int state) {
		// Example: state 1 produces {"status":1}.
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("status", state);
		addDisposable(ServiceHelper.getInstance().getSmartSocketService().setLocalLed(jsonObject), new ICompletionListener() {
			@Override
			public void onSuccess(Object response) {
				// The callback reports the captured state that was sent, not a value read from the
				// response.
				viewModel.setImageBtnStatus(state);
			}

			@Override
			public void onFailure(int errCode) {}
		});
	}

	private void setServerLed(final int state) {
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("status", state);
		// Same payload and success handling as setLocalLed, sent to the web service instead.
		addDisposable(ServiceHelper.getWebService().setServerLed(jsonObject), new ICompletionListener() {
			@Override
			public void onSuccess(Object response) {
				viewModel.setImageBtnStatus(state);
			}

			@Override
			public void onFailure(int errCode) {
			}
		});
	}

	@Override
	public void start() {}

	@Override
	public void pause() {}
}
