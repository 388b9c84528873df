/*
 * Butter Knife binder for RegisterPhoneCodeActivity: it looks up the five fields, routes text
 * changes on the code field to afterTextChanged, and routes clicks on the resend and back buttons
 * to onClick. It keeps each view it attached a listener to, so unbind can detach exactly those
 * listeners and null every field. Lookups fail fast through Butter Knife when a required id is
 * missing or has the wrong type.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class RegisterPhoneCodeActivity_ViewBinding implements Unbinder {
	private RegisterPhoneCodeActivity target;

	/**
	 * These views are kept only so unbind can remove their listeners; the back button has no field
	 * in the activity, so backView is the only reference to it.
	 */
	private View etCodeView;
	private TextWatcher etCodeTextWatcher;
	private View btCodeView;
	private View backView;

	public RegisterPhoneCodeActivity_ViewBinding(RegisterPhoneCodeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public RegisterPhoneCodeActivity_ViewBinding(final RegisterPhoneCodeActivity target, View source) {
		this.target = target;

		View view;
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_Toolbar_title, "field 'tvToolbarTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'afterTextChanged'");
		target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
		etCodeView = view;
		etCodeTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The activity's handler is invoked from onTextChanged, not afterTextChanged,
				// matching the TEXT_CHANGED callback in its annotation. The CharSequence is cast
				// to the Editable type the method declares.
				target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		((TextView) view).addTextChangedListener(etCodeTextWatcher);
		view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onClick'");
		target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
		btCodeView = view;
		// Butter Knife's debouncing listener can drop a click that comes right after another,
		// before the activity's own fast-click check even runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
		target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		RegisterPhoneCodeActivity target = this.target;
		// Unbinding twice throws, since target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvToolbarTitle = null;
		target.etCode = null;
		target.btCode = null;
		target.textErr = null;
		target.textTip = null;

		((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
		etCodeTextWatcher = null;
		etCodeView = null;
		btCodeView.setOnClickListener(null);
		btCodeView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
