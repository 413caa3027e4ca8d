/*
 * Persists the downloaded event list to one app file and caches it in memory, notifying registered
 * listeners after every save. load reads the file only while nothing is cached. If the stored year
 * differs from the current one, it tries a fresh download and saves that.
 */
package boge.astronomy.global.logic;

import android.content.Context;

import boge.astronomy.global.interfaces.EventsSavedListener;
import boge.astronomy.global.model.Event;
import boge.astronomy.global.model.SaveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveManager {

	private final Context context;
	private final List<EventsSavedListener> listeners;
	/**
	 * In-memory copy of the last saved or loaded data; once set, load returns it without touching
	 * the file.
	 */
	private SaveData data;

	public SaveManager(Context context) {
		this.context = context;
		listeners = new ArrayList<EventsSavedListener>();
	}

	public void addEventsSavedListener(EventsSavedListener listener) {
		listeners.add(listener);
	}

	public void removeEventsSavedListener(EventsSavedListener listener) {
		listeners.remove(listener);
	}

	public void save(List<Event> events) {
		// The stored year is Calendar's year plus 1900, the same expression load compares against,
		// so a match means the file was written this year.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1900;
		SaveData save = new SaveData(year, events);
		FileManager.writeObject(context, "Astronomy/events.data", save);
		this.data = save;
		// Listeners are called in registration order, after the file write and the cache update.
		for (EventsSavedListener l : listeners) {
			l.onEventsSaved(events);
		}
	}

	public SaveData load() {
		try {
			if (data == null) {
				data = (SaveData) FileManager.readObject(context,
						"Astronomy/events.data");
				// stored data from another year is replaced by a fresh download
				if (data != null
						&& data.getYear() != Calendar.getInstance().get(
								Calendar.YEAR) + 1900) {
					List<Event> events = new EventDownloader()
							.downloadEvents(context);
					// a failed download keeps last year's events
					if (events != null) save(events);
				}
			}
			return data;
		} catch (ClassCastException e) {
			FileManager.deleteFile("Astronomy/events.data");
			return load();
		}
	}

	public void clearAll() {
		// Only the file is removed; the cached data is left in place.
		FileManager.deleteFile("Astronomy/events.data");
	}

}
