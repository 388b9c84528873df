/*
 * Connects SettingGuideSwitchBindingHelpActivity to its layout. It stores the toolbar back button
 * and title on the activity and routes clicks on the back, add and next views to the activity's
 * onClick. The field named confirmView holds the add-switch view. The three clickable views are
 * kept so that unbind can detach their listeners and clear every reference.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.bind;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideSwitchBindingHelpActivity_ViewBinding implements Unbinder {

    private SettingGuideSwitchBindingHelpActivity target;
    private View confirmView;
    private View nextView;
    private View toolbarBackView;

    public SettingGuideSwitchBindingHelpActivity_ViewBinding(SettingGuideSwitchBindingHelpActivity target) {
        // Without a root view the window's decor view is searched, so this works only after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingGuideSwitchBindingHelpActivity_ViewBinding(final SettingGuideSwitchBindingHelpActivity target,
                                                             View source) {
        this.target = target;

        View view;
        // The back button is both a field and a click source, so it is found once and then cast,
        // not looked up twice.
        view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
        target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // findRequiredView throws with the description text if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_add_switch, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        nextView = view;
        // Each listener debounces repeated clicks before forwarding them to onClick, which also
        // runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingGuideSwitchBindingHelpActivity target = this.target;
        // target doubles as the bound flag. It is cleared first, so a second call throws instead
        // of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibToolbarBack = null;
        target.tvToolbarTitle = null;

        // Listeners are removed before the views are dropped, so taps after unbind cannot reach
        // the activity.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
