/*
 * Serializable snapshot written to the events file: the event list plus the year value SaveManager
 * compares to decide whether the file is out of date.
 */
package boge.astronomy.global.model;

import java.io.Serializable;
import java.util.List;

public class SaveData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int year;
	private final List<Event> events;

	public SaveData(int year, List<Event> events) {
		this.year = year;
		this.events = events;
	}

	public int getYear() {
		return year;
	}

	public List<Event> getEvents() {
		return events;
	}

}
