/*
 * First-launch privacy prompt. It cannot be cancelled, so only its two buttons close it, and each
 * calls the listener given at construction.
 */
package com.obrelor.smarthome.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrelor.smarthome.app.R;

/**
 * 首次启动的隐私政策确认框：同意后才继续
 */
public class PrivacyDialog extends Dialog {
    /**
     * Required: both buttons call it without a null check.
     */
    private final PrivacyDialogListener listener;

    public PrivacyDialog(Context context, PrivacyDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Blocks closing by the back key and by outside taps, so the user must pick a button.
        setCancelable(false);
        findViewById(R.id.bt_privacy_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss runs first, so the listener sees the dialog already closing.
                listener.cancel();
            }
        });
        findViewById(R.id.bt_privacy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.confirm();
            }
        });
    }

    public interface PrivacyDialogListener {
        void cancel();

        void confirm();
    }
}
