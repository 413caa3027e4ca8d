/*
 * Builds view objects for the screens: one popup per selected event, and a list of EventView
 * widgets for the events that EventService returns at a chosen resolution.
 */
package boge.astronomy.global.services;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import boge.astronomy.global.Global;
import boge.astronomy.global.enums.Resolution;
import boge.astronomy.global.gui.custom.EventPopup;
import boge.astronomy.global.gui.custom.EventView;
import boge.astronomy.global.model.Event;

import java.util.ArrayList;
import java.util.List;

public class GuiService {

	/**
	 * The context is not used.
	 */
	public GuiService(Context context) {

	}

	public EventPopup getEventPopup(Activity activity, RelativeLayout relativeLayout, Event event) {
		return new EventPopup(activity, relativeLayout, event);
	}

	public List<EventView> getEvents(Activity activity, Resolution resolution) {
		List<EventView> views = new ArrayList<EventView>();
		List<Event> events = Global.getInstance().getEventService()
				.getEvents(resolution);
		for (Event e : events) {
			EventView v = new EventView(activity, e);
			// Each view is tagged "dates: title", for example "March 3: Full Moon".
			String tag = e.getDates() + ": " + e.getTitle();
			v.setTag(tag);
			views.add(v);
		}
		// When no events match, one EventView with a null event is added, so the returned list is
		// never empty.
		if (views.isEmpty()) {
			EventView v = new EventView(activity, null);
			views.add(v);
		}
		return views;
	}

}
