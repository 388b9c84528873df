/*
 * Connects SettingGuideLightConfirmActivity to its layout. It looks up the toolbar back button,
 * title, LED image, confirm and help views, and stores the first three on the activity's fields.
 * Clicks on the back, confirm and help views are routed to the activity's onClick. The three
 * clickable views are kept so that unbind can detach their listeners and drop every reference.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.bind;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideLightConfirmActivity_ViewBinding implements Unbinder {

    private SettingGuideLightConfirmActivity target;
    private View confirmView;
    private View helpView;
    private View toolbarBackView;

    /**
     * With no root given, lookups start from the window's decor view, so the content view must
     * already be set.
     */
    public SettingGuideLightConfirmActivity_ViewBinding(SettingGuideLightConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingGuideLightConfirmActivity_ViewBinding(final SettingGuideLightConfirmActivity target,
                                                        View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing, so a layout lacking
        // any of these views fails at binding time.
        view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
        target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
        toolbarBackView = view;
        // The debouncing listener drops clicks that come too close together before doClick
        // forwards them. onClick then applies its own ClickUtils.isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ledImgView = Utils.findRequiredViewAsType(source, R.id.led_img_view, "field 'ledImgView'", ImageView.class);
        // Confirm and help have no field on the activity; only their click listeners are bound.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingGuideLightConfirmActivity target = this.target;
        // target doubles as the bound flag. It is cleared on the first call, so a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibToolbarBack = null;
        target.tvToolbarTitle = null;
        target.ledImgView = null;

        // Listeners are removed before the view references are dropped, so taps after unbind
        // cannot reach the activity.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
