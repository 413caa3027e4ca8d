package boge.astronomy.main.gui;

import android.view.View;
import android.widget.Button;

import boge.astronomy.global.Global;
import boge.astronomy.global.enums.TranslateDirection;
import boge.astronomy.global.gui.toolbar.MenuToolbar;
import boge.astronomy.global.model.Event;
import boge.astronomy.global.services.EventService;
import boge.astronomy.main.actions.TooglePopupListener;

import java.util.List;

public class MainToolbar extends MenuToolbar implements View.OnClickListener 
{
	/**
	 * Field initialisers run after the super constructor, so getContext() is already available
	 * here.
	 */
	private Button refreshEvents = new Button(getContext());
	private Button nextEvent = new Button(getContext());
	
	public MainToolbar(MainView parent, TranslateDirection direction) 
	{
		super(parent, direction);
		
		refreshEvents.setText("Refresh Events");
		refreshEvents.setOnClickListener(this);
		nextEvent.setText("Next Event");
		nextEvent.setOnClickListener(new TooglePopupListener(parent.getPopup()));
		
		addMenuItem(refreshEvents);
		addMenuItem(nextEvent);
	}

	@Override
	public void onClick(View v) 
	{
		EventService eventService = Global.getInstance().getEventService();
		
		// The download and the save both run on the click thread. Saving informs the registered
		// listeners, and Main then rebuilds its views. A failed download keeps the stored events.
		List<Event> events = eventService.getDownloader().downloadEvents(getContext());
		if (events != null) eventService.getSaveManager().save(events);
		
		toogle();
	}
}
