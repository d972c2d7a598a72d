/*
 * Shows a cancelable, untitled dialog using the custom_phone_dialog layout as soon as the public
 * constructor runs.
 */
package com.ixdatix.spucommunicator.mydiary.views;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.ixdatix.spucommunicator.R;

public class MyPhoneTaskAdd {
	private Context context;
	private Dialog eventdialog;
	/**
	 * Creates no dialog and leaves context null.
	 */
	MyPhoneTaskAdd()
	{}
	

	public MyPhoneTaskAdd(Context ctx) {
		this.context=ctx;
		 eventdialog = new Dialog(context);
		 eventdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 eventdialog.setCancelable(true);
		 eventdialog.setContentView(R.layout.custom_phone_dialog);
		 // The window fills the screen width and fits the layout's height.
		 eventdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 eventdialog.show();
	}

}
