/*
 * Click handler that opens the AstronomyCalendar activity for one fixed resolution.
 */
package boge.astronomy.main.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import boge.astronomy.astronomyCalendar.AstronomyCalendar;
import boge.astronomy.global.enums.Resolution;

public class StartCalendarListener implements View.OnClickListener
{
	private final Activity activity;
	private final Intent intent;
	
	public StartCalendarListener(Activity activity, Resolution type) 
	{
		this.activity = activity;
		// The intent is built once and reused on every click, and it carries the text of
		// type.toString() under the "resolution" extra.
		this.intent = new Intent(activity, AstronomyCalendar.class);
		this.intent.putExtra("resolution", type.toString());
	}

	@Override
	public void onClick(View v) 
	{
		activity.startActivity(intent);
	}
}
