/*
 * Turns the first occurrence of linkText inside text into a tappable span and sets the whole
 * string on the TextView. The listener and the underline flag are read at click and draw time, so
 * the chainable setters still apply after construction.
 */
package common;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 把一段文字中的链接文字设为可点击，点击时回调 OnLinkClickListener
 */
public class ClickableLinkText {

    public interface OnLinkClickListener {
        void myClick();
    }

    /**
     * Read on every redraw of the span, so a later change shows on the next draw.
     */
    private boolean mUnderlined = true;
    private OnLinkClickListener mListener;

    /**
     * text 为整段文字，linkText 为其中要设为可点击的部分；text 中找不到 linkText 时只显示文字
     */
    public ClickableLinkText(Context context, TextView textView, String text, String linkText) {
        // A null or missing linkText shows plain text with no movement method, so nothing is
        // clickable.
        int start = linkText == null ? -1 : text.indexOf(linkText);
        if (start < 0) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener is fetched at tap time, so one set after construction is used.
                if (mListener != null) {
                    mListener.myClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(mUnderlined);
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // Without LinkMovementMethod the TextView would not send taps to the span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the colored flash a tapped link would otherwise show.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public ClickableLinkText setUnderlined(boolean underlined) {
        mUnderlined = underlined;
        return this;
    }

    public ClickableLinkText setOnLinkClickListener(OnLinkClickListener listener) {
        mListener = listener;
        return this;
    }
}
