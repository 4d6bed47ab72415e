/*
 * Click handler for a view shown by the running service; a tap brings up the main activity.
 */
package com.evdaria.cocautoreloader;

import android.content.Intent;
import android.view.View;

class RunningServiceClickListener implements View.OnClickListener
{
	final RunningService service;
	RunningServiceClickListener(RunningService createdService)
	{
		super();
		service = createdService;
	}

	@Override
	public void onClick(View v)
	{
		// Building the intent is left to the service, and this listener just starts whatever the
		// service returns.
		Intent activityIntent = service.createMainActivityIntent();
		service.startActivity(activityIntent);
		
	}

}
