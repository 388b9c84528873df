/*
 * Password field whose right-hand icon switches the text between masked and plain when tapped. The
 * constructor first caches the compound drawables and the bounds of the right drawable set in XML,
 * which must be present. It then reads the XML flags and applies the starting state. A text
 * watcher shows the icon only while the field has text, unless alwaysShowClear is set. Each toggle
 * writes the chosen icon into the cached array, so the watcher brings back that icon.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrelor.smarthome.app.R;

/**
 * @description 一个显示密码/隐藏密码切换按钮的EditText
 */
public class DisplayPasswordEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    /**
     * Cached at construction; slot 2 is rewritten on every toggle and is what
     * setClearDrawableVisible puts back.
     */
    private Drawable[] compoundDrawables;

    private Rect clearBounds;

    //密码是否被显示
    private boolean passwordHidden = false;
    //输入框内是否有字符
    private boolean hasText;

    // 是否一直显示右侧的 Drawable
    private boolean alwaysShowClear = false;


    public DisplayPasswordEditText(Context context, AttributeSet attrs) {

        super(context, attrs);

        //获得TextView的右侧drawable();
        initDrawables();

        //初始化其他属性
        initAttrs(context, attrs);

    }

    /**
     * 获得TextView的相关Drawable;
     */
    private void initDrawables() {
        //获得compoundDrawables;

        compoundDrawables = getCompoundDrawables();

        //取出TextView右边的drawable;
        clearDrawable = compoundDrawables[2];

        //获得drawable边界范围;
        clearBounds = clearDrawable.getBounds();

        addTextChangedListener(new PasswordVisibilityWatcher());

        // alwaysShowClear has not been read from XML yet and is still false here, so the right
        // icon starts hidden; initAttrs may set it again.
        setClearDrawableVisible(alwaysShowClear);

    }

    /**
     * 初始化View的相关其他属性;
     */
    private void initAttrs(Context context, AttributeSet attributeSet) {

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.DisplayPasswordEditText);

        // passwordHidden defaults to masked text. alwaysShowClear keeps the icon visible even when
        // the field is empty.
        passwordHidden = typedArray.getBoolean(R.styleable.DisplayPasswordEditText_passwordHidden,true);
        alwaysShowClear = typedArray.getBoolean(R.styleable.DisplayPasswordEditText_alwaysShowClear,false);
        typedArray.recycle();
        Drawable rightDrawable = null;
        Drawable leftDrawable = null;
        Drawable topDrawable = null;
        Drawable bottomDrawable = null;

        // With the flag false the text starts plain and shows the show-password icon. Otherwise it
        // starts masked, showing the clear icon only when alwaysShowClear is set and no right icon
        // at all when it is not.
        if (!passwordHidden) {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            rightDrawable = getResources().getDrawable(R.drawable.selector_display_password);

            rightDrawable.setBounds(0,0,40,50);

            leftDrawable = compoundDrawables[0];

            topDrawable = compoundDrawables[1];

            bottomDrawable = compoundDrawables[3];

        }else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (alwaysShowClear) {
                rightDrawable = getResources().getDrawable(R.drawable.selector_clear_empty);

                rightDrawable.setBounds(clearBounds);
            }

            leftDrawable = compoundDrawables[0];

            topDrawable = compoundDrawables[1];

            bottomDrawable = compoundDrawables[3];

        }
        setCompoundDrawables(leftDrawable,topDrawable,rightDrawable,bottomDrawable);

        // After this flip, false means the text is masked and the next tap reveals it; true means
        // it is plain and the next tap masks it.
        passwordHidden = !passwordHidden;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed for every action: any touch in the right strip as wide as the icon is consumed
        // below, but only a release there toggles.
        boolean touchable = event.getX() > (getWidth()
                - getPaddingRight() - clearDrawable.getIntrinsicWidth());

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (hasText || alwaysShowClear) {
                if (touchable) {
                    Drawable rightDrawable = null;
                    Drawable leftDrawable = null;
                    Drawable topDrawable = null;
                    Drawable bottomDrawable = null;

                    if (!passwordHidden) {
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                        rightDrawable = getResources().getDrawable(R.drawable.selector_display_password);
                        compoundDrawables[2] = rightDrawable;
                        rightDrawable.setBounds(0,0,45,25);
                        leftDrawable = compoundDrawables[0];

                        topDrawable = compoundDrawables[1];

                        bottomDrawable = compoundDrawables[3];

                    }else {
                        setTransformationMethod(PasswordTransformationMethod.getInstance());

                        rightDrawable = getResources().getDrawable(R.drawable.selector_clear_empty);
                        compoundDrawables[2] = rightDrawable;
                        //设置drawableBounds;
                        rightDrawable.setBounds(clearBounds);

                        leftDrawable = compoundDrawables[0];

                        topDrawable = compoundDrawables[1];

                        bottomDrawable = compoundDrawables[3];

                    }
                    setCompoundDrawables(leftDrawable,topDrawable,rightDrawable,bottomDrawable);
                    // Puts the cursor at the end of the text after the switch.
                    setSelection(getText().toString().length());

                    passwordHidden = !passwordHidden;
                    postInvalidate();
                }
            }
        }

        if (touchable) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    protected void setClearDrawableVisible(boolean visible) {
        // Takes slot 2 from the cached array and the other three sides from the widget's current
        // drawables.
        Drawable right = (visible) ? compoundDrawables[2] : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    private class PasswordVisibilityWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence contents, int start, int beforeCount, int count) {
            // Reads the whole text rather than the change counts. Without alwaysShowClear the icon
            // appears with the first character and disappears when the field is empty again.
            hasText = getText().toString().length() >= 1;
            if (!alwaysShowClear) {
                setClearDrawableVisible(hasText);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    }


}
