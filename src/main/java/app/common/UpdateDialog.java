/*
 * A new-version prompt built in one of two shapes. From an app-version result, it shows the
 * version and description with the layout's own negative label. From a label and version alone, it
 * hides the description and gives the negative button that text. Each of the three exits
 * (negative, positive, cancel) closes the dialog and calls exactly one method of the listener.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.network.bean.setting.AppNewVerAResult;

/**
 * 新版本提示框：App 更新（版本与说明）或固件更新（版本与忽略按钮）
 */
public class UpdateDialog extends Dialog {
    private final String version;
    private final String description;
    private final String negativeText;
    private final UpdateDialogListener listener;

    public UpdateDialog(Context context, AppNewVerAResult result, UpdateDialogListener listener) {
        // Takes soft_ver and description from the server result; the null label keeps the layout's
        // negative text.
        this(context, null, result.soft_ver, result.description, listener);
    }

    /**
     * @param text 取消按钮的文字
     */
    public UpdateDialog(Context context, String text, String version, UpdateDialogListener listener) {
        this(context, text, version, null, listener);
    }

    private UpdateDialog(Context context, String negativeText, String version, String description, UpdateDialogListener listener) {
        super(context);
        this.negativeText = negativeText;
        this.version = version;
        this.description = description;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tv_update_version)).setText(version);
        TextView tvDescription = findViewById(R.id.tv_update_description);
        tvDescription.setText(description);
        // Hidden when empty, which is always so for the label-and-version constructor, since it
        // passes null.
        tvDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        TextView btNegative = findViewById(R.id.bt_update_negative);
        if (negativeText != null) {
            btNegative.setText(negativeText);
        }
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying. dismiss() does not fire the cancel listener, so only
                // onNegativeClick is called.
                dismiss();
                listener.onNegativeClick();
            }
        });
        findViewById(R.id.bt_update_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPositiveClick();
            }
        });
        // Reached by the back key or an outside tap, not by either button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }

    public interface UpdateDialogListener {
        void onNegativeClick();

        void onPositiveClick();

        void onCancel();
    }
}
