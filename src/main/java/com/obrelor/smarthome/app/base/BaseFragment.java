/*
 * Gives fragments a shared base that creates a presenter from the subclass's generic type
 * argument, inflates and binds the layout the subclass names, and forwards lifecycle steps to that
 * presenter. onCreateView builds the presenter and the view, then onViewCreated calls the
 * subclass's initFragment. onResume and onPause map to the presenter's start and pause, and
 * onDestroyView destroys and drops it, so the next view creation makes a fresh one. Runtime
 * permissions go through requestPermission, which either reports success at once or asks the
 * system for the missing ones and routes the answer to the permissionSuccess or permissionFail
 * hooks.
 */
package com.obrelor.smarthome.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrelor.smarthome.app.cons.TendaApplication;

import app.common.ErrorHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView, OnTouchListener {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private boolean isFragmentVisible;
    protected P presenter;
    /**
     * This one request code links requestPermission to onRequestPermissionsResult; results
     * carrying any other code are left to the superclass.
     */
    private int REQUEST_CODE_PERMISSION = 9;
    private View mRootView;
    protected TendaApplication mApp;
    protected Unbinder mUnbinder;

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList();
        for (String permission : permissions) {
            // A permission is requested again if it is not granted, or if the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            // Zero means granted; any other result fails the whole group, and an empty array
            // (an interrupted request) counts as a failure.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    public void ErrorHandle(int errcode) {
        ErrorHandler.handleError(getActivity(), errcode);
    }

    public boolean checkPermissions(String[] permissions) {
        // Below Android 6.0, permissions are granted at install, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public abstract int getLayoutId();

    protected Class<P> getPresenterClass() {
        // For class X extends BaseFragment<FooPresenter>, this yields FooPresenter.class; it is
        // null when the direct superclass carries no type arguments.
        Type type = getClass().getGenericSuperclass();
        if (type == null || !(type instanceof ParameterizedType)) {
            return null;
        }
        return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    public abstract void initFragment();

    protected void initPresenter() {
        // An existing presenter is kept, but onCreate(this) still runs on it again below.
        if (this.presenter == null) {
            try {
                if (getPresenterClass() == null) {
                    this.presenter = null;
                } else {
                    // This needs an accessible no-argument constructor; if instantiation throws,
                    // presenter stays null and all presenter forwarding is skipped.
                    this.presenter = getPresenterClass().newInstance();
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (this.presenter != null) {
            this.presenter.onCreate(this);
        }
    }

    public boolean isFragmentVisible() {
        return this.isFragmentVisible;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        this.mApp = TendaApplication.getInstance();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is ready before the layout is inflated and bound.
        initPresenter();
        this.mRootView = inflater.inflate(getLayoutId(), container, false);
        // Binds annotated fields of the concrete subclass to views inside the root; the returned
        // unbinder is released in onDetach.
        this.mUnbinder = ButterKnife.bind(this, this.mRootView);
        this.mRootView.setOnTouchListener(this);
        return this.mRootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
        // Cleared so the next onCreateView builds a new presenter instead of reusing a destroyed
        // one.
        this.presenter = null;
    }

    public void onDetach() {
        super.onDetach();
        if (this.mUnbinder != null) {
            this.mUnbinder.unbind();
        }
    }

    public void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.pause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for this fragment's own request code reach the success or failure hooks.
        if (requestCode == this.REQUEST_CODE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(this.REQUEST_CODE_PERMISSION);
            } else {
                permissionFail(this.REQUEST_CODE_PERMISSION);
            }
        }
    }

    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    // Consume touches so they do not reach views underneath the fragment
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initFragment can use the bound views and the presenter.
        initFragment();
    }

    /**
     * Empty hooks that subclasses override to react to the permission outcome.
     */
    public void permissionFail(int code) {
    }

    public void permissionSuccess(int code) {
    }

    public void requestPermission(String[] permissions) {
        if (checkPermissions(permissions)) {
            // When everything is already granted, the success hook runs synchronously and no
            // system dialog is shown.
            permissionSuccess(this.REQUEST_CODE_PERMISSION);
            return;
        }
        List<String> needPermissions = getDeniedPermissions(permissions);
        // Only the permissions still needing a request are passed to the system; the outcome
        // arrives later in onRequestPermissionsResult.
        requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), this.REQUEST_CODE_PERMISSION);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before the superclass call and is read back through
        // isFragmentVisible.
        this.isFragmentVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void toNextActivity(Class clazz) {
        toNextActivity(clazz, null);
    }

    public void toNextActivity(Class clazz, Bundle bundle) {
        // Extras are copied into the intent only when a bundle is given; the one-argument overload
        // passes none.
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
