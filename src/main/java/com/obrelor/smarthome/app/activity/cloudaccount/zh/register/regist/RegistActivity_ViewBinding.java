/*
 * Connects RegistActivity's annotated fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. The second constructor
 * does the lookups and fails fast, through Butter Knife, if an id is missing or has the wrong
 * type.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.regist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.ClearEditText;

public class RegistActivity_ViewBinding implements Unbinder {
	private RegistActivity target;

	public RegistActivity_ViewBinding(RegistActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public RegistActivity_ViewBinding(RegistActivity target, View source) {
		this.target = target;

		target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
		target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_Toolbar_title, "field 'headerTitle'", TextView.class);
		target.etTelNumber = Utils.findRequiredViewAsType(source, R.id.etTelNumber, "field 'etTelNumber'", ClearEditText.class);
		target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
		target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", TextView.class);
	}

	@Override
	public void unbind() {
		RegistActivity target = this.target;
		// A second unbind is an error, since target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field means the activity holds no view references once unbinding is done.
		target.btnBack = null;
		target.headerTitle = null;
		target.etTelNumber = null;
		target.textErr = null;
		target.btNext = null;
	}
}
