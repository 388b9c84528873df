/*
 * Builds and shows a dialog anchored to the bottom of the screen with three text options. A tap on
 * an option reports its index, 0, 1 or 2, to the callback and then dismisses the dialog. The
 * dialog is already shown when showSheet returns, and the returned Dialog lets callers close it
 * themselves.
 */
package com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

public class ActionSheet {
	
	/**
	 * Private constructor: the class is used only through its static showSheet.
	 */
	private ActionSheet(){};
	
	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.tenda_view_actionsheet, null);
		// A minimum width far beyond any screen makes the sheet stretch across the full width the
		// dialog window allows.
		layout.setMinimumWidth(10000);
		
		TextView tv1 = (TextView)layout.findViewById(R.id.tv_1);
		TextView tv2 = (TextView)layout.findViewById(R.id.tv_2);
		TextView tv3 = (TextView)layout.findViewById(R.id.tv_3);
		// The callback runs before dismiss, so it can still use the dialog if it needs to.
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(1);
				dlg.dismiss();
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                actionSheetSelected.onClick(2);
                dlg.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		// Bottom gravity places the window at the screen's lower edge, which gives the sheet look.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// Touches outside the sheet do nothing; the back key can still cancel it, and that
		// triggers cancelListener.
		dlg.setCanceledOnTouchOutside(false);
		// A null listener is skipped, so cancelling then only closes the dialog.
		if (cancelListener != null)
			dlg.setOnCancelListener(cancelListener);

		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}
}
