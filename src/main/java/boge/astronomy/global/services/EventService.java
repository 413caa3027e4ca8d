/*
 * Central access point for event data. It makes sure stored events exist on construction,
 * downloading and saving them if none are stored. It then answers queries by parsing each stored
 * event's dates and comparing them with the current time. The week, month and year filters each
 * return an event at most once, as soon as any of its dates falls inside the window. All queries
 * keep the stored order.
 */
package boge.astronomy.global.services;

import android.content.Context;
import android.widget.Toast;

import boge.astronomy.global.enums.Resolution;
import boge.astronomy.global.logic.EventDateParser;
import boge.astronomy.global.logic.EventDownloader;
import boge.astronomy.global.logic.SaveManager;
import boge.astronomy.global.model.Event;
import boge.astronomy.global.model.SaveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventService {

	private final EventDownloader downloader;
	private final EventDateParser eventDateParser;
	private final SaveManager saveManager;

	public EventService(Context context) {
		saveManager = new SaveManager(context);
		downloader = new EventDownloader();
		eventDateParser = new EventDateParser();
		// load may already have refreshed a stored list from another year. This branch covers only
		// the case where nothing could be loaded, and it shows a toast if the download also fails.
		if (saveManager.load() == null) {
			List<Event> events = downloader.downloadEvents(context);
			if (events != null) {
				saveManager.save(events);
			} else {
				Toast.makeText(
						context,
						"Could not download astronomy information, please check your internet connection",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public EventDownloader getDownloader() {
		return downloader;
	}

	public SaveManager getSaveManager() {
		return saveManager;
	}

	public EventDateParser getEventDateParser() {
		return eventDateParser;
	}

	/**
	 * Returns the first stored event dated on today's month and day. Failing that, it returns the
	 * first event with any date at or after now. Parsed dates fall at midnight, which is why
	 * today's events need the separate first pass.
	 */
	public Event getNextEvent() {
		Date now = new Date(System.currentTimeMillis());
		List<Event> events = storedEvents();
		// an event taking place today wins over later ones
		for (Event e : events) {
			Date[] dates = eventDateParser.parse(e);
			for (int i = 0; i < dates.length; i++) {
				if (dates[i].getMonth() == now.getMonth()
						&& dates[i].getDate() == now.getDate()) {
					return e;
				}
			}
		}
		for (Event e : events) {
			Date[] dates = eventDateParser.parse(e);
			for (int i = 0; i < dates.length; i++) {
				if (dates[i].compareTo(now) >= 0) {
					return e;
				}
			}
		}
		// No stored event lies ahead.
		return null;
	}

	/**
	 * The stored events; none when the first download failed.
	 */
	private List<Event> storedEvents() {
		SaveData data = saveManager.load();
		return data == null ? new ArrayList<Event>() : data.getEvents();
	}

	/**
	 * Window runs from midnight today to the current time seven days on.
	 */
	private List<Event> getEventOutTheWeek() {
		List<Event> events = new ArrayList<Event>();
		Date now = new Date(System.currentTimeMillis());
		// start of today, so that events dated today are included
		Date today = new Date(now.getYear(), now.getMonth(), now.getDate());
		Date directly = new Date(System.currentTimeMillis());
		// Date normalizes an overflowing day, so adding 7 to day 28 of a 30-day month lands on the
		// 5th of the next month.
		directly.setDate(directly.getDate() + 7);
		List<Event> e = storedEvents();
		for (Event event : e) {
			Date[] dates = eventDateParser.parse(event);
			for (Date d : dates) {
				if (!d.before(today) && !d.after(directly)) {
					events.add(event);
					break;
				}
			}
		}
		return events;
	}

	/**
	 * Keeps events with a date later in the current month, today included.
	 */
	private List<Event> getEventOutTheMonth() {
		List<Event> events = new ArrayList<Event>();
		Date now = new Date(System.currentTimeMillis());
		List<Event> e = storedEvents();
		for (Event event : e) {
			Date[] dates = eventDateParser.parse(event);
			for (Date d : dates) {
				if (d.getMonth() == now.getMonth()
						&& d.getDate() >= now.getDate()) {
					events.add(event);
					break;
				}
			}
		}
		return events;
	}

	/**
	 * A date qualifies if its month is later than now, or it is the same month on today or a later
	 * day.
	 */
	private List<Event> getEventOutTheYear() {
		List<Event> events = new ArrayList<Event>();
		Date now = new Date(System.currentTimeMillis());
		List<Event> e = storedEvents();
		for (Event event : e) {
			Date[] dates = eventDateParser.parse(event);
			for (Date d : dates) {
				if (d.getMonth() > now.getMonth()) {
					events.add(event);
					break;
				} else if (d.getMonth() == now.getMonth()) {
					if (d.getDate() >= now.getDate()) {
						events.add(event);
						break;
					}
				}
			}
		}
		return events;
	}

	/**
	 * Any resolution other than the three handled ones leaves the result null.
	 */
	public List<Event> getEvents(Resolution resolution) {
		List<Event> events = null;
		switch (resolution) {
		case WEEKLY:
			events = getEventOutTheWeek();
			break;
		case MONTHLY:
			events = getEventOutTheMonth();
			break;
		case YEARLY:
			events = getEventOutTheYear();
			break;
		default:
			break;
		}
		return events;
	}

}
