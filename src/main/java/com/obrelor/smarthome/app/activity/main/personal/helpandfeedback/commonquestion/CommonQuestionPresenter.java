/*
 * Presenter for CommonQuestionFragment whose start and pause lifecycle hooks are empty.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.commonquestion;

import com.obrelor.smarthome.app.base.BasePresenter;

public class CommonQuestionPresenter extends BasePresenter<CommonQuestionFragment> {
    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }
}
