/*
 * Logs the app into the cloud account server and reports the outcome through
 * OnAuthSuccessListener. doAuth picks an action from the stored state and the requested mode; only
 * the cloud-account path sends a request. That request builds a CloudLoginData body, derives an
 * AES key and IV, and encrypts two MD5 signatures with them. On a successful response it saves the
 * access token and may switch the web base URL to a host sent by the server. The state is only
 * changed from outside through setAuthState and resetAuthState, so callers must advance it
 * themselves.
 */
package com.obrelor.smarthome.app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudLoginData;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudTokenData;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.ByteUtils;
import app.common.AesUtil;
import app.common.LogUtil;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

/**
 * 服务器鉴权
 */
public class AuthAssignServerManager {
    protected final String TAG = getClass().getSimpleName();

    private static AuthAssignServerManager sInstance;
    /**
     * Starts at NOT_AUTH. Nothing in this class moves it forward, so repeated doAuth calls keep
     * sending login requests until a caller sets another state.
     */
    private AuthState mCurrentState = AuthState.NOT_AUTH;
    private AuthMode mMode;

    public enum AuthState {
        // 未开始
        NOT_AUTH,
        // 版本AES秘钥生成
        KEY_GENERATED,
        // 版本VER秘钥生成
        VER_KEY_GENERATED,
        // 版本注册push
        PUSH_REGISTE,
        // 鉴权成功
        AUTH_SUCCESS,
    }

    public enum AuthMode {
        // 云账号AES鉴权
        CLOUD_ACCOUNT_AUTH,
        // 版本VER鉴权
        VERSION_AUTH,
    }

    /**
     * Lazy singleton that uses a second null check inside the class lock, so concurrent first
     * calls create only one manager.
     */
    public static AuthAssignServerManager getInstance() {
        if (sInstance == null) {
            synchronized (AuthAssignServerManager.class) {
                if (sInstance == null) {
                    sInstance = new AuthAssignServerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 进行鉴权操作
     */
    public void doAuth(AuthMode mode, final boolean auto, final OnAuthSuccessListener listener) {
        // The mode is recorded before branching, so getAuthMode() reports it even when the branch
        // below does nothing.
        mMode = mode;
        // NOT_AUTH sends the request for the given mode. KEY_GENERATED proceeds only for
        // VERSION_AUTH. VER_KEY_GENERATED and PUSH_REGISTE do nothing for either mode, and the
        // listener is not called in those cases.
        switch (mCurrentState) {
            case NOT_AUTH:
                if (AuthMode.CLOUD_ACCOUNT_AUTH == mode) {
                    doCmdAppAuthQ(mode, auto, listener);
                } else if (AuthMode.VERSION_AUTH == mode) {
                    doCmdAppVerAuthQ(mode, listener);
                }
                break;
            case KEY_GENERATED:
                if (AuthMode.CLOUD_ACCOUNT_AUTH == mode) {
                    // do nothing
                } else {
                    doCmdAppVerAuthQ(mode, listener);
                }
                break;
            case VER_KEY_GENERATED:
                if (AuthMode.CLOUD_ACCOUNT_AUTH == mode) {
                    // do nothing
                }
                break;
            // Reports success at once on the caller's thread without any request; only this branch
            // allows a null listener.
            case AUTH_SUCCESS:
                if (listener != null) {
                    listener.onAuthSuccess();
                }
                break;
            case PUSH_REGISTE:
                if (AuthMode.CLOUD_ACCOUNT_AUTH == mode) {
                    // do nothing
                }
                break;
            default:
                break;
        }
    }

    private void doCmdAppVerAuthQ(AuthMode mode, OnAuthSuccessListener listener) {
    }

    private void doCmdAppAuthQ(AuthMode mode, final boolean auto, final OnAuthSuccessListener listener) {

        // The key is always 16 bytes. The version string is 10 bytes, so those 10 bytes are copied
        // and bytes 10 to 15 become 'a'. A string of exactly 16 bytes is used as is, and a longer
        // one is cut to its first 16 bytes.
        byte[] key = new byte[16];
        String fmClientVer = "beli_1.6.1";
        byte[] versionBytes = fmClientVer.getBytes();
        int len = versionBytes.length;
        int keyLen = key.length;
        if (len == keyLen) key = versionBytes;
        else if (len < keyLen) {
            System.arraycopy(versionBytes, 0, key, 0, len);
            for (int i = len; i < keyLen; i++) {
                key[i] = (byte) 'a';
            }
        } else if (len > keyLen) {
            key = ByteUtils.subBytes(versionBytes, 0, keyLen);
        }

        final CloudLoginData cloudLogin = new CloudLoginData();
        String userName = NetWorkUtils.getInstence().getUserName();
        cloudLogin.account = userName;
        cloudLogin.time = System.currentTimeMillis();

        String thirdlogin = PreferenceUtils.getString("cloud_login", "0");
        // An empty saved value is treated as "0". A non-numeric value makes parseInt throw
        // NumberFormatException.
        cloudLogin.thirdlogin = Integer.parseInt(TextUtils.isEmpty(thirdlogin) ? "0" : thirdlogin);

        cloudLogin.version = fmClientVer;
        cloudLogin.auto = auto ? 1 : 0;
        cloudLogin.devinfo = getDevinfo(auto);

        String passWordMd5 = NetWorkUtils.getInstence().getPassWord();
        String passWordMd5Lower = NetWorkUtils.getInstence().getPassWordLower();
        //大小写md5
        LogUtil.log("auth_debug", "account:" + cloudLogin.account + " passwdmd5: ***");
        LogUtil.log("auth_debug", "account:" + cloudLogin.account + " passwdmd5lower: ***");

        // The IV comes from the JSON of devinfo, so changing any Devinfo field or how Gson
        // serialises it also changes the IV.
        String devinfoJson = new Gson().toJson(cloudLogin.devinfo);
        LogUtil.log("auth_debug", devinfoJson);
        String devinfoMd5 = SmartHomeUtils.md5(devinfoJson);
        int length = devinfoMd5.length();

        //iv
        String iv = devinfoMd5.substring(length - 16, length);
        String signText = "";
        String signTextLower = "";
        // When thirdlogin is 1 the account name is signed; otherwise the stored password MD5 is
        // signed. Each choice builds a normal and a lowercase variant, for example hash + "vendor"
        // + time.
        if (cloudLogin.thirdlogin == 1) {
            signText = cloudLogin.account + "vendor" + cloudLogin.time;
            signTextLower = userName.toLowerCase() + "vendor" + cloudLogin.time;
        } else {
            signText = passWordMd5 + "vendor" + cloudLogin.time;
            signTextLower = passWordMd5Lower + "vendor" + cloudLogin.time;
        }


        String signature = SmartHomeUtils.md5(signText);

        String signatureLower = SmartHomeUtils.md5(signTextLower);

        // Both signatures are encrypted with the same key and IV, then hex-encoded, and the
        // request carries both.
        byte[] encrypted = AesUtil.encrypt(signature.getBytes(), key, iv.getBytes());
        String signatureHex = ByteUtils.bytesToHex(encrypted);

        byte[] encryptedLower = AesUtil.encrypt(signatureLower.getBytes(), key, iv.getBytes());
        String signatureLowerHex = ByteUtils.bytesToHex(encryptedLower);

        cloudLogin.signature = signatureHex;

        cloudLogin.signatureLower = signatureLowerHex;
        // Only a manual login resets the base URL, to the host in the system property
        // smarthome.login.host (with a default) on port 9002. An automatic login keeps whatever
        // URL was set before.
        if (!auto) ServiceHelper.setWebUrl("https://" + System.getProperty("smarthome.login.host", "app.cloud.example") + ":9002/");
        // The listener is dereferenced in both callbacks without a null check, so this path needs
        // a non-null listener.
        ServiceHelper.getInstance().getDisposable(ServiceHelper.getWebService().cloudAppLogin(cloudLogin), CloudTokenData.class, new ICompletionListener<CloudTokenData>() {
            @Override
            public void onSuccess(CloudTokenData data) {
                LogUtil.log("auth_debug", "data = " + data.toString());
                //保存token
                ServiceHelper.setServicesToken(data.access_token);

                // The token is held in ServiceHelper for later requests and also saved in
                // preferences.
                PreferenceUtils.putString("AppInfoDir", "token", data.access_token);

                // An automatic login stops after saving the token, so it never updates the saved
                // server hosts.
                if (auto){
                    listener.onAuthSuccess();
                    return;
                }
                CloudTokenData.Data domainName = data.DomainName;
                if (domainName==null){
                    listener.onAuthSuccess();
                    return;
                }
                String app = domainName.app;
                String device = domainName.device;
                if (!TextUtils.isEmpty(app)){
                    ServiceHelper.setWebUrl("https://"+app+":9002/");
                    PreferenceUtils.putString("cloud_login","AppIp",app);
                }
                if (!TextUtils.isEmpty(device)){
                    PreferenceUtils.putString("cloud_login","DeviceIp",device);
                }
                listener.onAuthSuccess();
            }

            @Override
            public void onFailure(int responseCode) {
                LogUtil.log("auth_debug", "responseCode = " + responseCode);
                listener.onAuthFailed(responseCode);
            }
        });
    }

    /**
     * Collects push token, locale tag, UTC label, OS name, push channel, user name and device id
     * into the devinfo object sent with the login. AutoLogin is a constant 0 here; the auto flag
     * is sent in CloudLoginData.auto.
     */
    private CloudLoginData.Devinfo getDevinfo(boolean auto) {
        // DevToken
        String registrationID = NetWorkUtils.getInstence().getPushToken();
        // Language
        String locale = SmartHomeUtils.getLocaleTag();
        // TimeZone
        String timeZone = SmartHomeUtils.getUtcLabel();
        CloudLoginData.Devinfo devinfo = new CloudLoginData.Devinfo();
        devinfo.DevToken = registrationID;
        devinfo.LANGUAGE = locale;
        devinfo.TimeZone = timeZone;
        devinfo.AutoLogin = 0;
        devinfo.OS = "Android";
        devinfo.PushOs = SmartHomeUtils.getPushChannel();

        devinfo.UserID = NetWorkUtils.getInstence().getUserName();
        devinfo.DevID = NetWorkUtils.getInstence().getDeviceId();
        return devinfo;
    }

    public AuthMode getAuthMode() {
        return mMode;
    }

    public AuthState getAuthState() {
        return mCurrentState;
    }

    /**
     * Returns to NOT_AUTH, so the next doAuth call sends a fresh login request.
     */
    public void resetAuthState() {
        mCurrentState = AuthState.NOT_AUTH;
    }

    public void setAuthState(AuthState mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    public interface OnAuthSuccessListener {
        public void onAuthSuccess();
        public void onAuthFailed(int code);
    }
}
