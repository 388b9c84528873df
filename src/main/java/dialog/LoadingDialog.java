/*
 * Non-cancellable status dialog that shows either a spinner with loading text or success text
 * alone, chosen by the type passed at construction and applied once in onCreate.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

/**
 * 加载中（type 1）或成功（type 2）的提示框
 */
public class LoadingDialog extends Dialog {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_SUCCESS = 2;
    private final int type;

    public LoadingDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Neither the back key nor an outside tap closes it; the caller must dismiss.
        setCancelable(false);
        ProgressBar progress = findViewById(R.id.pb_dialog_loading);
        TextView text = findViewById(R.id.tv_dialog_loading);
        // Every type other than TYPE_SUCCESS, including unknown values, shows the spinner and the
        // loading text.
        progress.setVisibility(type == TYPE_SUCCESS ? View.GONE : View.VISIBLE);
        text.setText(type == TYPE_SUCCESS ? R.string.dialog_loading_success : R.string.dialog_loading);
    }
}
