/*
 * General two-button prompt. The texts and the optional listener are fixed at construction and
 * applied once in onCreate. Null texts hide their views; the buttons dismiss and then call back. A
 * cancel by the back key or an outside tap goes to onCancel instead.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

/**
 * 提示框：标题、内容、取消和确认按钮；标题或取消按钮的文字为 null 时不显示。
 * 按钮先关闭对话框再回调，返回键关闭时回调 onCancel
 */
public class TipDialog extends Dialog {
    private final String title;
    private final String message;
    private final String negativeText;
    private final String positiveText;
    /**
     * Optional; when it is null, the buttons only dismiss.
     */
    private final DialogClickListener listener;

    public interface DialogClickListener {
        void onPositiveClick();

        void onNegativeClick();

        void onCancel();
    }

    public TipDialog(Context context, String title, String message, String negativeText, String positiveText, DialogClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        TextView tvTitle = findViewById(R.id.tv_tip_dialog_title);
        TextView tvMessage = findViewById(R.id.tv_tip_dialog_message);
        TextView btNegative = findViewById(R.id.bt_tip_dialog_negative);
        TextView btPositive = findViewById(R.id.bt_tip_dialog_positive);
        setTextOrHide(tvTitle, title);
        // The message is always shown; a null message leaves the view empty rather than hiding it.
        tvMessage.setText(message);
        setTextOrHide(btNegative, negativeText);
        // A null positive text hides the confirm button the same way.
        setTextOrHide(btPositive, positiveText);
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        // Dialog sends cancel events only for back-key or outside-tap closes; the button dismiss
        // calls do not reach onCancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    private static void setTextOrHide(TextView view, String text) {
        // Only null hides the view; an empty string leaves it visible and blank.
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
