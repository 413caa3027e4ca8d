/*
 * Builds a menu toolbar whose Share and Add event to calendar buttons sit under the Hide button
 * added by the superclass, each acting on the given event. EventView builds it with DOWN, so it
 * drops in from the top.
 */
package boge.astronomy.global.gui.toolbar;

import android.app.Activity;
import android.widget.Button;
import android.widget.RelativeLayout;

import boge.astronomy.global.actions.AddToCalendarAction;
import boge.astronomy.global.actions.ShareAction;
import boge.astronomy.global.enums.TranslateDirection;
import boge.astronomy.global.model.Event;

public class EventToolbar extends MenuToolbarWithHide
{
	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * layout's context here.
	 */
	private Button share=new Button(getContext()),addToCal=new Button(getContext());
	
	public EventToolbar(Activity activity,RelativeLayout view, TranslateDirection direction,Event event)
	{
		super(view,direction);
		share.setText("Share");
		addToCal.setText("Add event to calendar");
		addToCal.setOnClickListener(new AddToCalendarAction(this,activity,event));
		share.setOnClickListener(new ShareAction(this, activity, event));
		addMenuItem(share);
		addMenuItem(addToCal);
	}
}
