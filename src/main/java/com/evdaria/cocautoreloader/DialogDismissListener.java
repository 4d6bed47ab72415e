/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked, whichever
 * button fired it.
 */
package com.evdaria.cocautoreloader;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	DialogDismissListener(MainActivity createdActivity) {
		super();
		activity = createdActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
}
