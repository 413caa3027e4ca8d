package boge.astronomy.global.gui.custom;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boge.astronomy.global.enums.TranslateDirection;
import boge.astronomy.global.gui.toolbar.EventToolbar;
import boge.astronomy.global.model.Event;

/**
 * Shows an event's text with an Options button at the top right that toggles the event's toolbar.
 */
public class EventView extends RelativeLayout implements View.OnClickListener
{
	private EventToolbar toolbar;
	protected Button options;
	protected RelativeLayout.LayoutParams optionsParams;
	protected TextView textView;
	
	/**
	 * Will create an EventView with an empty event (see EventView(Activity, Event)
	 * @param activity - The activity in which the EventView is created in
	 */
	public EventView(Activity activity)
	{
		// Event with three empty strings.
		this(activity,new Event("","",""));
	}
	
	/**
	 * Will create an EventView with the specified event
	 * @param activity - The activity in which the EventView is created in
	 */
	public EventView(Activity activity, Event event)
	{
		super(activity);
		// The toolbar receives the event as passed, before the null replacement below, so it can
		// get null. DOWN pins it to the top of this view.
		toolbar=new EventToolbar(activity,this,TranslateDirection.DOWN, event);
		textView=new TextView(activity);
		options=new Button(activity);
		optionsParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// A null event is shown as an error message instead of failing in toString().
		event = event==null?new Event("Error","Could not download events, make sure you have internet connection and refresh the events via the menu",""):event;
		options.setText("Options");
		textView.setTextColor(Color.BLACK);
		textView.setText(event.toString());
		optionsParams.addRule(ALIGN_PARENT_RIGHT);
		optionsParams.addRule(ALIGN_PARENT_TOP);
		options.setOnClickListener(this);
		addView(textView);
		addView(options,optionsParams);
	}

	public EventToolbar getToolbar()
	{
		return toolbar;
	}

	public void setToolbar(EventToolbar toolbar)
	{
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) 
	{
		// The Options button is the only view given this listener, so every click toggles the
		// toolbar.
		toolbar.toogle();
	}
}
