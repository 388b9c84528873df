/*
 * Builds the full text from string resources, optionally formatted with one argument, and makes
 * the first occurrence of the link resource's text clickable. A tap calls whichever of two
 * independent callbacks are set, one after the other. The underline flag and both callbacks are
 * read at draw and click time, so they can be set after construction.
 */
package common;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 把提示文字中的一段（linkRes 的文字）做成可点击的链接。
 * 提示文字为 getString(textRes) 或 getString(textRes, formatArg)，须包含链接文字
 */
public class LinkTextHelper {
    /**
     * Read each time the span is drawn.
     */
    private boolean underline = true;
    private OnLinkClickListener onLinkClickListener;
    private ClickCallback clickCallback;

    public interface OnLinkClickListener {
        void myClick();
    }

    public interface ClickCallback {
        void myClick();
    }

    public LinkTextHelper(Context context, TextView textView, int textRes, int linkRes) {
        this(textView, context.getString(textRes), context.getString(linkRes));
    }

    public LinkTextHelper(Context context, TextView textView, int textRes, int linkRes, String formatArg) {
        // formatArg fills the format specifiers in the textRes string before the link text is
        // searched for.
        this(textView, context.getString(textRes, formatArg), context.getString(linkRes));
    }

    private LinkTextHelper(TextView textView, String text, String linkText) {
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence is linked. If the text is absent, no span is added, but the
        // text and the movement method are still set.
        int start = text.indexOf(linkText);
        if (start >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onLinkClickListener != null) {
                        // The OnLinkClickListener runs first, then the ClickCallback; either may
                        // be null.
                        onLinkClickListener.myClick();
                    }
                    if (clickCallback != null) {
                        clickCallback.myClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(underline);
                }
            }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // The movement method is needed for taps to reach the span. No highlight color is set, so
        // a tap uses the TextView's default.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Chainable, unlike the two listener setters, which return nothing.
     */
    public LinkTextHelper setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    /**
     * Stores the OnLinkClickListener, the first of the two callbacks run on a tap.
     */
    public void setOnClickListener(OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
    }

    /**
     * Stores the ClickCallback, which runs after the OnLinkClickListener.
     */
    public void setOnLinkClickListener(ClickCallback callback) {
        this.clickCallback = callback;
    }
}
