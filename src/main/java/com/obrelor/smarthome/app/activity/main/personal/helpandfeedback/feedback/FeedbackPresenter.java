/*
 * Uploads feedback as a single multipart form to the feedback service and reports back to
 * FeedbackFragment through viewModel. The request runs on the io scheduler and its callbacks run
 * on the main thread, and the subscription is registered with addDisposable. A missing network or
 * a failed request hides the loading dialog and shows the no-network toast. A response whose error
 * field equals the success text shows the success dialog and closes it one second later.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.feedback;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;
import app.common.LogUtil;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackFragment> {

    /**
     * Sends the feedback as multipart form fields, each picture as a file part. Without a network
     * it only hides the loading dialog and shows a toast, and sends nothing.
     */
    public void feedback(String content, String contact, List<String> pictures) {
        if (SmartHomeUtils.isNetworkAvailable(TendaApplication.getInstance())) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // These three fields and their values are the same on every submission.
            builder.addFormDataPart("script", "rd_add");
            builder.addFormDataPart("type", "yonghu");
            builder.addFormDataPart("company", "sp3");
            builder.addFormDataPart("contact_way", contact);
            String userName = NetWorkUtils.getInstence().getUserName();
            // A null or empty user name is sent as the fixed anonymous name.
            builder.addFormDataPart("name", TextUtils.isEmpty(userName) ? "anonymity" : userName);
            builder.addFormDataPart("content", content);
            builder.addFormDataPart("soft_ver", SmartHomeUtils.getAppVersion());
            for (int i = 0; i < pictures.size(); i++) {
                File file = new File(pictures.get(i));
                builder.addFormDataPart("file" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
            // The form body is built only to get its parts, which the service call takes as a
            // list.
            List<MultipartBody.Part> parts = builder.build().parts();
            addDisposable(ServiceHelper.getFbService().requestUploadPictureFb(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<JsonObject>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Any request failure is reported with the same no-network toast.
                            viewModel.hideLoging();
                            ToastUtils.showToastRes(R.string.no_network);
                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {
                            // The loading dialog is closed first, whatever the response says.
                            viewModel.hideLoging();
                            String logTag = "kisssss";
                            // Only this exact success text counts; any other value closes the
                            // loading dialog without a toast or success dialog.
                            if (jsonObject.get("error").getAsString().equals("成功")) {
                                viewModel.showScuccess();
                                logTag = "feedbackok";
                                // After 1000 ms hideLoging dismisses bottomDialog, which by then
                                // is the success dialog created by showScuccess.
                                Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        viewModel.hideLoging();
                                    }
                                });
                            }
                            // The log tag records the outcome: feedbackok on success, the default
                            // tag otherwise.
                            LogUtil.log(logTag, "jjjjj");
                        }
                    }));
        } else {
            // No request is sent without a network; the dialog shown by saveFeedback is closed
            // here.
            viewModel.hideLoging();
            ToastUtils.showToastRes(R.string.no_network);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }
}
