/*
 * A one-button message dialog with a title from a string resource (hidden when the id is 0), a
 * message string, and an OK button that dismisses the dialog and then calls an optional
 * ActionListener. The listener is read at click time, so it may be set before or after show().
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

/**
 * 提示框：可选标题（0 表示无标题）、内容和一个确定按钮。
 * 确定按钮先关闭对话框，再回调 {@link ActionListener#onClick()}；监听器可在 show() 之后设置。
 */
public class MessageDialog extends Dialog {
    private final int titleResId;
    private final String message;
    private ActionListener listener;

    public MessageDialog(Context context, int titleResId, String message) {
        super(context);
        this.titleResId = titleResId;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        TextView tvTitle = findViewById(R.id.tv_message_dialog_title);
        // 0 is never a valid resource id, so it serves as the no-title marker.
        if (titleResId != 0) {
            tvTitle.setText(titleResId);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_message_dialog_message)).setText(message);
        findViewById(R.id.bt_message_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs. Back or an outside tap cancels the dialog
                // without calling the listener.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick();
    }
}
