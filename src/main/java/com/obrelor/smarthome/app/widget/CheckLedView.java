/*
 * Shows a blinking LED picture for device setup. The view first inflates a default layout.
 * setLedState then replaces that content with a layout chosen from the device type and add-device
 * mode, finds the iv_led image in it, tints it and stores a blink duration. startLed builds the
 * animation from that stored duration, so setLedState must run before startLed: ledImage is only
 * assigned there, and the duration is read only when the animation is built. Detaching the view
 * clears the animation.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.network.constants.Constants;

/**
 * Shows the LED hint for device setup; setLedState swaps in a layout per device type and mode,
 * and the blink speed depends on the mode.
 */
public class CheckLedView extends LinearLayout {

    /**
     * Stays null until setLedState has run, which onDetachedFromWindow checks for.
     */
    private ImageView ledImage;
    /**
     * Length in milliseconds of one fade; updateDuration sets it, and only startBlink reads it.
     */
    private long animDuration = 500;

    public CheckLedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CheckLedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    /**
     * Device types 0 and 2 use fixed layouts. Otherwise the name is built from mode and code in lower
     * case: mode "A" with code "B" gives "view_check_led_a_b". getIdentifier returns 0 when no
     * layout has that name.
     */
    private int resolveLayoutId(int deviceType, Constants.AddDeviceMode addDeviceMode) {
        if (deviceType == Constants.SMART_SOCKET) {
            return R.layout.view_check_led_eu;
        }
        if (deviceType == Constants.SMART_SOC_GRP) {
            return R.layout.view_check_led_connect_solid;
        }
        if (addDeviceMode == null) {
            return R.layout.view_check_led_eu;
        }

        String mode = addDeviceMode.getMode();
        String code = addDeviceMode.getCode();

        if (mode == null || code == null) {
            return R.layout.view_check_led_eu;
        }

        String layoutName = "view_check_led_" + mode.toLowerCase() + "_" + code.toLowerCase();
        return getContext().getResources().getIdentifier(
                layoutName,
                "layout",
                getContext().getPackageName()
        );
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);

        // Gives the view an LED to show before setLedState picks a layout.
        LayoutInflater.from(context)
                .inflate(R.layout.view_check_led_eu, this, true);

    }

    private void startBlink() {
        // Fades from opaque to transparent and, with REVERSE and INFINITE, back again without end,
        // so one on-off cycle takes twice animDuration: 250 gives 500 ms.
        Animation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(animDuration);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);
        ledImage.setAnimation(alpha);
    }

    /**
     * ss9EU and ss9US blink fast (250) for ConnectFamily and slow (1500) for the other LED types;
     * every other mode uses 500. The device type plays no part.
     */
    private void updateDuration(int deviceType, Constants.AddDeviceMode addDeviceMode, LedType ledType) {
        // 速度更新
        if (addDeviceMode == Constants.AddDeviceMode.ss9EU || addDeviceMode == Constants.AddDeviceMode.ss9US) {
            if (ledType == LedType.ConnectFamily) {
                animDuration = 250;
            } else {
                animDuration = 1500;
            }

        } else {
            animDuration = 500;
        }
    }

    /**
     * The image is newly inflated on each setLedState, so it starts with no color filter; any
     * combination not matched below keeps the layout's own colors. ss3EU always gets the first
     * color; otherwise only ConnectFamily is tinted, and a socket group is checked before the
     * socket and US modes.
     */
    private void updateColor(int deviceType, Constants.AddDeviceMode addDeviceMode, LedType ledType) {
        // 颜色更新
        if (addDeviceMode == Constants.AddDeviceMode.ss3EU) {
            ledImage.setColorFilter(Color.parseColor("#64C814"));
        } else {
            // 比较特别的 ss3US
            if (ledType == LedType.ConnectFamily) {
                if (deviceType == Constants.SMART_SOC_GRP) {
                    ledImage.setColorFilter(Color.parseColor("#64C814"));
                } else if (deviceType == Constants.SMART_SOCKET || addDeviceMode == Constants.AddDeviceMode.ss3US || addDeviceMode == Constants.AddDeviceMode.ss6US) {
                    ledImage.setColorFilter(Color.parseColor("#286EFF"));
                }
            }
        }
    }

    public void setLedState(int deviceType, Constants.AddDeviceMode addDeviceMode, LedType ledType) {
        // Clears the previous layout so repeated calls replace the content instead of stacking
        // layouts.
        removeAllViews();
        int layoutId = resolveLayoutId(deviceType, addDeviceMode);
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ledImage = view.findViewById(R.id.iv_led);

        updateColor(deviceType, addDeviceMode, ledType);
        updateDuration(deviceType, addDeviceMode, ledType);
    }

    public void startLed() {
        startBlink();
    }

    public enum LedType {
        Check,
        Connect,
        ConnectFamily,
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ledImage != null) {
            ledImage.clearAnimation();
        }
    }

}
