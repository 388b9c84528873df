/*
 * Prompt shown when Bluetooth is off. Cancel dismisses and then calls the listener. Confirm only
 * calls the listener, so the dialog stays open until the caller dismisses it. The listener is
 * optional and read at click time, so it can be set after show.
 */
package com.obrelor.smarthome.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrelor.smarthome.app.R;

/**
 * 蓝牙配网前蓝牙未打开时的提示：取消先关闭对话框再回调；
 * 打开蓝牙只回调，由调用方决定何时关闭
 */
public class GuideBleTipDialog extends Dialog {
    private BleTipListener bleTipListener;

    public interface BleTipListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public GuideBleTipDialog(Context context) {
        super(context);
    }

    public void setBleTipListener(BleTipListener listener) {
        this.bleTipListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_ble_tip);
        findViewById(R.id.bt_ble_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, the reverse of what confirm does.
                dismiss();
                if (bleTipListener != null) {
                    bleTipListener.onCancelClick();
                }
            }
        });
        // The back key or an outside tap closes the dialog without any callback.
        findViewById(R.id.bt_ble_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the caller must close the dialog itself, for
                // example after Bluetooth is turned on.
                if (bleTipListener != null) {
                    bleTipListener.onConfirmClick();
                }
            }
        });
    }
}
