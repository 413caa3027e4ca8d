/*
 * Click handler that shares an event as plain text, with the title as subject and the event's
 * string form as body, closing the toolbar before the chooser opens; a null event gives an error
 * toast instead.
 */
package boge.astronomy.global.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import boge.astronomy.global.gui.toolbar.Toolbar;
import boge.astronomy.global.model.Event;

public class ShareAction implements View.OnClickListener {

	private final Toolbar toolbar;
	private final Activity activity;
	private final Event event;

	public ShareAction(Toolbar toolbar, Activity activity, Event event){
		this.toolbar = toolbar;
		this.activity = activity;
		this.event = event;
	}
	
	@Override
	public void onClick(View v) {
				
		if(event!=null){
			/**
			 * Send text via mail
			 */
			Intent sentIntent = new Intent(android.content.Intent.ACTION_SEND);
			sentIntent.setType("text/plain");
			sentIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, event.getTitle());
			sentIntent.putExtra(android.content.Intent.EXTRA_TEXT, event.toString());
			
			toolbar.toogle();
			// createChooser lets the user pick any app that accepts a text/plain ACTION_SEND, not
			// only mail apps.
			activity.startActivity(Intent.createChooser(sentIntent, "Send mail..."));
		} else {
			Toast.makeText(activity, "Error loading event", Toast.LENGTH_SHORT).show();
		}		
	}
}
