/*
 * Text field with a clear icon at its right end that empties the field when tapped, and an
 * optional cap on the text's size in bytes. initAttrs reads both settings from XML and installs
 * the clear icon when no right drawable is set. It also registers a watcher that cuts the text
 * back after any edit that goes past the cap. The cut keeps the longest prefix of whole code
 * points that fits.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrelor.smarthome.app.R;

public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    private int clearDrawableResId;
    private int maxBytes;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // clearDrawable sets the clear icon, defaulting to ic_clear_input. maxBytes sets the byte
        // limit, and -1 means no limit.
        clearDrawableResId = typedArray.getResourceId(R.styleable.ClearEditText_clearDrawable, R.mipmap.ic_clear_input);
        maxBytes = typedArray.getInteger(R.styleable.ClearEditText_maxBytes, -1);
        typedArray.recycle();
        Drawable[] drawables = getCompoundDrawables();
        // Slot 2 is the right drawable; an icon set in XML is kept, and the one from
        // clearDrawableResId is installed only when that slot is empty.
        clearDrawable = drawables[2];
        if (clearDrawable == null) {
            setDrawableRight(true);
        }
        addTextChangedListener(new MaxBytesTextWatcher());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tap area is the strip at the right edge as wide as the icon. It is checked on
            // release only, whatever the y position: width 600, right padding 20 and icon 40 clear
            // on x above 540. The event still goes on to super.
            if (event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    //右边清空按钮显示

    public void setDrawableRight(boolean shown) {
        Drawable[] drawables = getCompoundDrawables();
        int id = clearDrawableResId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clearDrawable = getResources().getDrawable(id, null);
        } else {
            clearDrawable = getResources().getDrawable(id);
        }

        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        //使用setCompoundDrawables设置drawableRight
        setCompoundDrawables(drawables[0], drawables[1], clearDrawable, drawables[3]);
    }

    private class MaxBytesTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The size comes from String.getBytes with the default charset. Deleting the tail
            // edits the same Editable, which calls this watcher again; by then the text fits, so
            // the second call does nothing.
            if (maxBytes != -1 && s.toString().getBytes().length > maxBytes) {
                s.delete(truncateToBytes(maxBytes, s.toString()), s.length());
            }
        }
    }

    private int truncateToBytes(int maxBytes, String str) {
        int length = str.length();
        StringBuffer currentMaxSubString = new StringBuffer();
        if (str.getBytes().length > maxBytes) {
            int bytes = 0;
            // i counts code points while the bound is the char length; indexes past the last code
            // point yield an empty string and add no bytes. With maxBytes 5 and "ab" followed by
            // two 3-byte characters, the total runs 1, 2, 5, 8, so the loop stops at the fourth
            // code point and returns char length 3.
            for (int i = 0; i < str.length(); i++) {
                String temp = substringByCodePoints(str, i, i + 1);
                bytes += temp.getBytes().length;
                if (bytes > maxBytes) {
                    break;
                } else {
                    currentMaxSubString.append(temp);
                }
            }
            length = currentMaxSubString.length();
        }
        if (length > str.length()) {
            length = str.length();
        }
        return length;
    }

    private String substringByCodePoints(String str, int begin, int end) {
        String result = "";
        try {
            // Turning code point indexes into char offsets keeps a surrogate pair together. An
            // index past the end throws, and the exception is swallowed, so the result is empty.
            int beginOffset = str.offsetByCodePoints(0, begin);
            int endOffset = str.offsetByCodePoints(0, end);
            result = str.substring(beginOffset, endOffset);
        } catch (Exception ignored) {
        }

        return result;
    }
}
