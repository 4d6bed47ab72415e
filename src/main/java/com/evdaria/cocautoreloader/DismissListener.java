/*
 * Button handler for the not-installed dialog shown by StartClickListener; clicking it only
 * dismisses the dialog.
 */
package com.evdaria.cocautoreloader;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final StartClickListener parent;

	DismissListener(StartClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
