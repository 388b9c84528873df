package com.obrelor.smarthome.app.base;

/**
 * 视图基类：页面与 Presenter 之间的约定
 */
public interface BaseView {

    /**
     * Receives the response code from failure callbacks; BaseActivity passes it to ErrorHandler.
     */
    void ErrorHandle(int errcode);
}
