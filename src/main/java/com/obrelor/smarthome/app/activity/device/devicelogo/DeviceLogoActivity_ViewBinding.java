/*
 * Binds the six @BindView fields of DeviceLogoActivity by looking up each id in a view hierarchy,
 * and clears them again in unbind.
 */
package com.obrelor.smarthome.app.activity.device.devicelogo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class DeviceLogoActivity_ViewBinding implements Unbinder {
    private DeviceLogoActivity target;

    public DeviceLogoActivity_ViewBinding(DeviceLogoActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceLogoActivity_ViewBinding(DeviceLogoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong class, so
        // layout changes must keep these ids and types.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.rvLogo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'rvLogo'", androidx.recyclerview.widget.RecyclerView.class);
        target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", TextView.class);
        target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
        target.ivCam = Utils.findRequiredViewAsType(source, R.id.iv_cam, "field 'ivCam'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceLogoActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.rvLogo = null;
        target.btNext = null;
        target.ivAlbum = null;
        target.ivCam = null;
    }
}
