/*
 * Shows messages through one reused Toast with a custom layout, choosing a long or short duration
 * from the message length. The first call builds the toast and its view and keeps them in static
 * fields, which every later call reuses. A later call skips a repeat of the same message while it
 * is likely still on screen. A new message hides the view, shows the toast, then reveals the view
 * 200 ms later. lastShowTime and lastMessage record the last show, so that the next call can
 * compare against it.
 */
package app.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.cons.TendaApplication;

import java.lang.Character.UnicodeBlock;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtils {
    protected static Toast toast = null;
    /**
     * Time of the last show in milliseconds, measured against windows of 2000 ms for a short toast
     * and 3500 ms for a long one.
     */
    private static long lastShowTime;
    private static CharSequence lastMessage;
    private static long currentTime;
    private static View toastView;
    private static TextView messageView;

    /**
     * Resolves the string with the application context, so callers need no Context.
     */
    public static void showToastRes(int strId) {
        showToastResIn(TendaApplication.getInstance(), strId);
    }

    private static void showToastResIn(Context context, int strId) {
        showToast(context, context.getString(strId));
    }

    /**
     * The context is used only on the first call, to inflate the view and build the toast; later
     * calls ignore it.
     */
    public static void showToast(Context context, CharSequence message) {
        if (toast == null) {
            toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
            messageView = (TextView) toastView.findViewById(R.id.message_text);
            messageView.setText(message);
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 10);
            if (isLongText(message.toString())) {
                toast.setDuration(Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setView(toastView);
            toast.show();//首先显示toast
            lastShowTime = System.currentTimeMillis();
            lastMessage = message;
        } else {

            currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                // A repeat of the last message is shown again only after its window has passed.
                // For example, the same text 1500 ms after a short toast is dropped, while 2500 ms
                // after it the toast is shown again.
                if (!((currentTime - lastShowTime) <= 2000 && toast.getDuration() == Toast.LENGTH_SHORT ||
                        (currentTime - lastShowTime) <= 3500 && toast.getDuration() == Toast.LENGTH_LONG)) { //同不显示重复的toast
                    lastShowTime = currentTime;
                    toast.show();
                }
            } else {
                // 上一条仍在显示时先隐藏，稍后再显示
                if (((currentTime - lastShowTime) < 2000 && toast.getDuration() == Toast.LENGTH_SHORT ||
                        (currentTime - lastShowTime) < 3500 && toast.getDuration() == Toast.LENGTH_LONG)) {
                    toastView.setVisibility(View.GONE);
                }
                // The duration is chosen again for each new message, because the toast is shared.
                if (isLongText(message.toString())) {
                    toast.setDuration(Toast.LENGTH_LONG);
                } else {
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                // Records the new message and time before showing it, so the next call compares
                // against this one.
                lastShowTime = currentTime;
                lastMessage = message;
                messageView.setText(message);
                toast.show();
                // The view is only GONE here if it was hidden above; in that case a 200 ms timer
                // on the main thread makes it visible again.
                if (toastView.getVisibility() == View.GONE) {
                    Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            toastView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.error("alex", "onError:" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                }
            }


        }
    }

    public static void showToastMessage(CharSequence message) {
        showToast(TendaApplication.getInstance(), message);
    }

    /**
     * Counts CJK ideographs, CJK punctuation, fullwidth and halfwidth forms and general
     * punctuation as CJK, so a single curly quote is enough to match.
     */
    private static boolean isCjkChar(char c) {
        UnicodeBlock block = UnicodeBlock.of(c);
        return block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static boolean containsCjk(String text) {
        if (text == null) {
            return false;
        }

        for (char c : text.toCharArray()) {
            if (isCjkChar(c)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Text with any CJK char is long past 40 chars; other text is long past 20 space-separated
     * pieces. For example, 21 English words gives LENGTH_LONG.
     */
    private static boolean isLongText(String message) {
        if (containsCjk(message)) {
            if (message.length() > 40) {
                return true;
            }
            return false;
        } else if (message.split(" ").length > 20) {
            return true;
        } else {
            return false;
        }
    }
}
