/*
 * A small status dialog that shows either an "ok" done icon or a rotating "loading" icon, chosen
 * by the type passed to the constructor. The layout is set in onCreate through initView, so the
 * content is built when the dialog is first shown. The cancelable flag set in the constructor
 * drives both setCancelable and the back-key handling in onKeyDown.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

public class FeedbackDialog extends Dialog{
    private String mMessage;
    private boolean mCancelable;
    private RotateAnimation mRotateAnimation;
    private int mImageId;
    private int mtype;
    /**
     * The dialog style is always TdDialog.
     */
    public FeedbackDialog(Context context, int type) {
        // This constructor always makes the dialog non-cancelable.
        this(context, R.style.TdDialog, false, type);
    }

    public FeedbackDialog(Context context, int theme,
                          boolean cancelable, int type) {
        super(context, theme);
        mCancelable = cancelable;
        // The type is stored and used only when initView runs during onCreate.
        mtype=type;
    }

    private void initView(){
        this.setContentView(R.layout.tenda_custom_loading_tips);
        this.setCancelable(mCancelable);
        TextView textView  = (TextView) this.findViewById(R.id.tipTextView);
        ImageView img=(ImageView) findViewById(R.id.avi);
        // Type 1 selects the success look; any other value, including 0 or negative values,
        // selects the loading look.
        if(mtype==1){
            textView.setText("ok");
            img.setImageResource(R.mipmap.feedback_ic_done_white_24dp);
        }else{
            textView.setText("loading");
            img.setImageResource(R.mipmap.feedback_ic_sync_white_24dp);
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tenda_anim_loading);
            // The animation is both attached and started, so the icon spins as soon as the dialog
            // appears.
            img.setAnimation(operatingAnim);
            img.startAnimation(operatingAnim);
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is never reached: the method returns true when
        // cancelable and false otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCancelable) {
                return true;
            } else {
                return mCancelable;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
