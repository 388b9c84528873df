/*
 * Connects each view field of MoreSettingActivity to the view with the matching id under a root
 * view, and later releases them. The constructor looks up every id with
 * Utils.findRequiredViewAsType. That call throws if a view is missing or of the wrong class, and
 * it names the field from the description string. unbind sets every field back to null and can run
 * only once per instance, guarded by the target reference.
 */
package com.obrelor.smarthome.app.activity.device.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can release all of these view references through
 * a single unbind call.
 */
public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; it becomes null after unbind, which marks the bindings
   * as cleared.
   */
  private MoreSettingActivity target;

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup returns the view already cast to the field's declared type, so a layout change
    // in a view's class fails here at bind time rather than later.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
    target.rlLed = Utils.findRequiredViewAsType(source, R.id.rl_led, "field 'rlLed'", RelativeLayout.class);
    target.resetLayout = Utils.findRequiredViewAsType(source, R.id.reset_layout, "field 'resetLayout'", RelativeLayout.class);
    target.energyLayout = Utils.findRequiredViewAsType(source, R.id.energy_layout, "field 'energyLayout'", RelativeLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvSoftware = Utils.findRequiredViewAsType(source, R.id.tv_software, "field 'tvSoftware'", TextView.class);
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
    target.rlSignal = Utils.findRequiredViewAsType(source, R.id.rl_signal, "field 'rlSignal'", RelativeLayout.class);
    target.tvHardware = Utils.findRequiredViewAsType(source, R.id.tv_hardware, "field 'tvHardware'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", TextView.class);
    target.tvMoreSettingGroupTitile = Utils.findRequiredViewAsType(source, R.id.tv_setting_group_title, "field 'tvMoreSettingGroupTitile'", TextView.class);
    target.llMoreSettingGroupBuild = Utils.findRequiredViewAsType(source, R.id.ll_setting_group_build, "field 'llMoreSettingGroupBuild'", LinearLayout.class);
    target.llAlexa = Utils.findRequiredViewAsType(source, R.id.ll_alexa, "field 'llAlexa'", LinearLayout.class);
    target.llGoogle = Utils.findRequiredViewAsType(source, R.id.ll_google, "field 'llGoogle'", LinearLayout.class);
    target.textControl = Utils.findRequiredViewAsType(source, R.id.tv_cr, "field 'textControl'", TextView.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", LinearLayout.class);
    target.llIfttt = Utils.findRequiredViewAsType(source, R.id.ll_ifttt, "field 'llIfttt'", LinearLayout.class);
    target.llXiaodu = Utils.findRequiredViewAsType(source, R.id.ll_xiaodu, "field 'llXiaodu'", LinearLayout.class);
    target.llTianmao = Utils.findRequiredViewAsType(source, R.id.ll_tianmao, "field 'llTianmao'", LinearLayout.class);
    target.llJingyu = Utils.findRequiredViewAsType(source, R.id.ll_jingyu, "field 'llJingyu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second unbind on the same instance throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // After this, the activity holds no view references, and any of its methods that touch these
    // fields would see null.
    target.btnBack = null;
    target.headerTitle = null;
    target.rlName = null;
    target.rlLogo = null;
    target.rlLed = null;
    target.resetLayout = null;
    target.energyLayout = null;
    target.rlTime = null;
    target.rlGroup = null;
    target.rlShare = null;
    target.rlUpdate = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvModel = null;
    target.tvMac = null;
    target.tvSn = null;
    target.tvSoftware = null;
    target.tvSignal = null;
    target.rlSignal = null;
    target.tvHardware = null;
    target.tvShare = null;
    target.llShare = null;
    target.btDelete = null;
    target.tvMoreSettingGroupTitile = null;
    target.llMoreSettingGroupBuild = null;
    target.llAlexa = null;
    target.llGoogle = null;
    target.textControl = null;
    target.controlLayout = null;
    target.llIfttt = null;
    target.llXiaodu = null;
    target.llTianmao = null;
    target.llJingyu = null;
  }
}
