/*
 * Gives every screen one startup order: set the layout, bind the views with ButterKnife, create
 * and attach the presenter when one is declared, then call the subclass's initActivity. Resume,
 * pause and destroy are passed on to the presenter. Destroy also hides the loading dialog and
 * unbinds the views. The class also offers navigation with optional extras, a loading dialog
 * created on first use, and a permission helper that reports through two hooks that subclasses
 * override.
 */
package com.obrelor.smarthome.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obrelor.smarthome.app.cons.TendaApplication;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.common.ErrorHandler;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import dialog.LoadingDialog;

/**
 * Activity基类：布局、ButterKnife 绑定、Presenter 的创建与生命周期
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;
    protected Context mContext;
    protected TendaApplication mApp;
    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;

    public abstract int getContentViewResId();

    public abstract void initActivity(Bundle savedInstanceState);

    /**
     * 默认取子类声明的泛型参数；未声明泛型的页面没有 Presenter
     */
    protected Class<P> getPresenterClass() {
        // Only the direct superclass is checked. FooActivity extends BaseActivity<FooPresenter>
        // yields FooPresenter. A raw BaseActivity subclass, or a class one level further down,
        // yields null and gets no presenter.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        return (Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    public P newPresenter(Class<P> clazz) {
        try {
            // The presenter class needs an accessible no-argument constructor; otherwise the
            // reflection error is thrown again as IllegalStateException.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApp = TendaApplication.getInstance();
        setContentView(getContentViewResId());
        // Binding must follow setContentView. The presenter is attached before initActivity so
        // that initActivity can use both the views and the presenter.
        mUnbinder = ButterKnife.bind(this);
        Class<P> clazz = getPresenterClass();
        if (clazz != null) {
            presenter = newPresenter(clazz);
            presenter.onCreate(this);
        }
        initActivity(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the window goes away, and the presenter's onDestroy drops
        // pending requests before the views are unbound.
        hideLoading();
        if (presenter != null) {
            presenter.onDestroy();
        }
        mUnbinder.unbind();
    }

    @Override
    public void ErrorHandle(int errcode) {
        ErrorHandler.handleError(this, errcode);
    }

    public void toNextActivity(Class clazz) {
        toNextActivity(clazz, null);
    }

    public void toNextActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoading() {
        // The dialog is created on first use and then reused. It is not shown once the activity is
        // finishing or while it is already visible.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, LoadingDialog.TYPE_LOADING);
        }
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 申请权限，全部已授予时直接回调 permissionSuccess
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // Only permissions not yet granted are requested. For example, asking for two permissions
        // when one is already granted requests just the other, and the result handler sees only
        // that one.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as failure. Otherwise a
        // single denied permission fails the whole request.
        if (grantResults.length == 0) {
            permissionFail(requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFail(requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    /**
     * Both hooks do nothing by default.
     */
    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }
}
