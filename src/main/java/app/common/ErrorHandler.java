/*
 * Shows a toast for a server error code. -1 (request failure) and four known codes get their own
 * messages. Any other code shows the generic message with the number appended; for example, code
 * 12 shows the generic text followed by " (12)".
 */
package app.common;

import android.content.Context;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.network.constants.ErrorCode;

/**
 * 按服务器返回的错误码提示用户；-1 为网络请求失败
 */
public class ErrorHandler {

    public static void handleError(Context context, int code) {
        // A null context returns before any toast is shown, even though only the default branch
        // uses it.
        if (context == null) {
            return;
        }
        switch (code) {
            case -1:
                ToastUtils.showToastRes(R.string.no_network);
                break;
            case ErrorCode.ERR_AUTH_FAILED:
                ToastUtils.showToastRes(R.string.psw_error);
                break;
            case ErrorCode.ERR_USER_NON_EXIST:
                ToastUtils.showToastRes(R.string.error_account);
                break;
            case ErrorCode.ERR_VA_CODE_MISMATCH:
            case ErrorCode.ERR_VA_CODE_TIMEOUT:
                ToastUtils.showToastRes(R.string.verification_code_error);
                break;
            default:
                ToastUtils.showToastMessage(context.getString(R.string.common_errcode_999) + " (" + code + ")");
                break;
        }
    }
}
