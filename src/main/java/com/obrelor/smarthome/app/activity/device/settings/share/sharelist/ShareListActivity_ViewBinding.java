/*
 * Connects ShareListActivity's back button, title, menu button and list view to its layout, and
 * releases them on unbind.
 */
package com.obrelor.smarthome.app.activity.device.settings.share.sharelist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class ShareListActivity_ViewBinding implements Unbinder {
    private ShareListActivity target;

    @UiThread
    public ShareListActivity_ViewBinding(ShareListActivity target) {
        // Uses the window decor view as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, raises an exception here instead of leaving the
        // field null.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.ibMenu = Utils.findRequiredViewAsType(source, R.id.ib_menu, "field 'ibMenu'", ImageButton.class);
        target.rvShareList = Utils.findRequiredViewAsType(source, R.id.rv_share_list, "field 'rvShareList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShareListActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.ibMenu = null;
        target.rvShareList = null;
    }
}
