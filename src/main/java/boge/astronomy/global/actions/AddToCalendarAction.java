/*
 * Click handler that opens the platform calendar editor prefilled with an event's title,
 * description and start time, closing the toolbar first; with no event it shows an error toast
 * instead.
 */
package boge.astronomy.global.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import boge.astronomy.global.Global;
import boge.astronomy.global.gui.toolbar.Toolbar;
import boge.astronomy.global.model.Event;

import java.util.Date;

public class AddToCalendarAction implements View.OnClickListener {

	private final Toolbar toolbar;
	private final Activity activity;
	private final Event event;

	public AddToCalendarAction(Toolbar toolbar, Activity activity, Event event){
		this.toolbar = toolbar;
		this.activity = activity;
		this.event = event;
	}
	
	@Override
	public void onClick(View v) {
				
		if(event!=null){
			
			Intent calEvent = new Intent(Intent.ACTION_EDIT);

			/**
			 * Parse date
			 */
			Date[] date = Global.getInstance().getEventService().getEventDateParser().parse( event );
			// The shared EventService parser turns the event into dates, of which only the first,
			// the start, is used here.
			calEvent.setType("vnd.android.cursor.item/event");

			// The calendar entry lasts one hour from the event's start
			calEvent.putExtra("beginTime", date[0].getTime());
			// Times are epoch milliseconds; 1000 * 60 * 60 = 3,600,000 ms is the hour added to the
			// start.
			calEvent.putExtra("endTime", date[0].getTime() + 1000 * 60 * 60);

			calEvent.putExtra("title", event.getTitle());
			calEvent.putExtra("description", event.getWhat());

			toolbar.toogle();

			activity.startActivity(calEvent);		
		} else {
			Toast.makeText(activity, "Error loading event", Toast.LENGTH_SHORT).show();
		}		
	}
}
