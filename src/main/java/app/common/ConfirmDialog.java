/*
 * A two-button confirmation dialog. Its title, message and optional positive-button label and
 * color are fixed in the constructor and bound to the layout in onCreate. There are two listener
 * kinds: OnConfirmListener, set with setListener, hears only the positive click, and
 * ConfirmDialogListener, passed to showWithListener, hears both the positive click and a cancel.
 * Both fields are read when a button is clicked, not when the view is built, so either can be set
 * after show().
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

/**
 * 确认框：标题、内容、取消与确认两个按钮。
 * 确认按钮先关闭对话框，再回调 {@link OnConfirmListener#onClick()} / {@link ConfirmDialogListener#onPositiveClick()}；
 * 取消按钮（或返回键）只关闭对话框，并回调 {@link ConfirmDialogListener#onCancel()}。
 */
public class ConfirmDialog extends Dialog {
    private final String title;
    private final String message;
    private final String positiveText;
    /**
     * Used only when positiveText is non-null. The titled constructor passes 0 here and keeps the
     * layout's own button style.
     */
    private final int positiveTextColor;
    private OnConfirmListener listener;
    private ConfirmDialogListener dialogListener;

    /**
     * 带标题的确认框，监听器在 show() 之后用 {@link #setListener} 设置
     */
    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, null, 0);
    }

    /**
     * 无标题的确认框，确认按钮用给定的文字和颜色，用 {@link #showWithListener} 显示
     */
    public ConfirmDialog(Context context, String message, String positiveText, int positiveTextColor) {
        this(context, null, message, positiveText, positiveTextColor);
    }

    private ConfirmDialog(Context context, String title, String message, String positiveText, int positiveTextColor) {
        super(context);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveTextColor = positiveTextColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView tvTitle = findViewById(R.id.tv_confirm_dialog_title);
        tvTitle.setText(title);
        // The message-only constructor passes a null title, and the titled one may be given an
        // empty title. In both cases the title view is hidden rather than left as a blank row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_confirm_dialog_message)).setText(message);
        TextView btPositive = findViewById(R.id.bt_confirm_dialog_positive);
        if (positiveText != null) {
            btPositive.setText(positiveText);
            btPositive.setTextColor(positiveTextColor);
        }
        findViewById(R.id.bt_confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss() so the OnCancelListener set below fires, the
                // same path the back key takes.
                cancel();
            }
        });
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callbacks run, so a listener that opens another dialog or
                // closes the screen does so with this one already gone. If both listeners are set,
                // both are called, OnConfirmListener first.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
                if (dialogListener != null) {
                    dialogListener.onPositiveClick();
                }
            }
        });
        // The positive button uses dismiss(), which does not fire this listener, so onCancel and
        // onPositiveClick never both run for one close. OnConfirmListener has no cancel hook at
        // all.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the listener before show(), so it is in place before any click. Calling this again
     * replaces the earlier listener.
     */
    public void showWithListener(ConfirmDialogListener listener) {
        this.dialogListener = listener;
        show();
    }

    public interface OnConfirmListener {
        void onClick();
    }

    public interface ConfirmDialogListener {
        void onCancel();

        void onPositiveClick();
    }
}
