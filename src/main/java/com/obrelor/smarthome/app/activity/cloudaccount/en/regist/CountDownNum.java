package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

/**
 * Drives a resend-style countdown label: the view is disabled while ticking and re-enabled on
 * finish.
 */
public class CountDownNum extends CountDownTimer {

    private TextView mTextView;
    private Context context;
    private String tips;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownNum(Context context,String tips, TextView textView, long millisInFuture, long countDownInterval) {
        // Both values are in milliseconds. For example, 60000 and 1000 give about one tick per
        // second for a minute.
        super(millisInFuture, countDownInterval);
        this.context=context;
        this.mTextView = textView;
        this.tips=tips;
    }

    @Override
    public void onFinish() {
        mTextView.setText(context.getResources().getString(R.string.count_down_resend));
        mTextView.setClickable(true);
        mTextView.setTextColor(context.getResources().getColor(R.color.btn_enable_color));
        mTextView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // tips must be a format string with one integer placeholder. Integer division truncates,
        // so 30500 ms shows as 30.
        mTextView.setText(String.format(tips, millisUntilFinished / 1000));
        mTextView.setTextColor(context.getResources().getColor(R.color.color_theme_yellow));
        mTextView.setEnabled(false);
    }
}
