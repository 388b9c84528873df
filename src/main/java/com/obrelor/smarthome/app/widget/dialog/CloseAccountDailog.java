/*
 * Confirmation dialog for closing the account. The layout is set in onCreate, so the buttons exist
 * only after the dialog is shown. Each button dismisses first and then calls the optional
 * listener.
 */
package com.obrelor.smarthome.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrelor.smarthome.app.R;

/**
 * 注销账号的确认框：取消或确认都先关闭对话框，再回调监听器
 */
public class CloseAccountDailog extends Dialog {
    /**
     * Optional; when it is null, the buttons only close the dialog.
     */
    private CloseAccountDialogListener listener;

    public CloseAccountDailog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_account);
        findViewById(R.id.bt_close_account_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissing by the time listener code runs.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Closing with the back key or an outside tap dismisses without calling either listener
        // method, because no cancel listener is set.
        findViewById(R.id.bt_close_account_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setDialogListener(CloseAccountDialogListener listener) {
        this.listener = listener;
    }

    public interface CloseAccountDialogListener {
        void onCancel();

        void onConfirm();
    }
}
