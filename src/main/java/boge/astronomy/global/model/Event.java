/*
 * Immutable serializable calendar entry holding a title, a description and the raw date text,
 * which EventDateParser later turns into Date values.
 */
package boge.astronomy.global.model;

import java.io.Serializable;

public class Event implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String title;
	private final String what;
	private final String dates;

	public Event(String title, String what, String dates) {
		this.title = title;
		this.what = what;
		this.dates = dates;
	}

	public String getWhat() {
		return what;
	}

	public String getTitle() {
		return title;
	}

	public String getDates() {
		return dates;
	}

	@Override
	public String toString() {
		// Dates line, title line, a blank line, then the description.
		return dates + "\n" + title + "\n\n" + what;
	}

}
