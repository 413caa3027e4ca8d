/*
 * Turns an event's free-text date string into Date values in the current year, from a month name
 * and the day numbers after it.
 */
package boge.astronomy.global.logic;

import boge.astronomy.global.model.Event;

import java.util.Calendar;
import java.util.Date;

public class EventDateParser {

	private String[] months = new String[12];

	public EventDateParser() {
		months[0] = "January";
		months[1] = "February";
		months[2] = "March";
		months[3] = "April";
		months[4] = "May";
		months[5] = "June";
		months[6] = "July";
		months[7] = "August";
		months[8] = "September";
		months[9] = "October";
		months[10] = "November";
		months[11] = "December";
	}

	/**
	 * A hyphen marks a range: each side is parsed on its own and the results are joined, start
	 * first, so "March 30 - April 2" gives two dates.
	 */
	public Date[] parse(Event event) {
		if (event.getDates().contains("-")) {
			String dates = event.getDates();
			Date[] date0 = parseDate(dates.split("-")[0].trim());
			Date[] date1 = parseDate(dates.split("-")[1].trim());
			Date[] date = new Date[date0.length + date1.length];
			for (int i = 0; i < date0.length; i++) {
				date[i] = date0[i];
			}
			for (int i = 0; i < date1.length; i++) {
				date[date0.length + i] = date1[i];
			}
			return date;
		} else {
			return parseDate(event.getDates());
		}
	}

	/**
	 * "March 3, 5" splits on spaces into three parts; the commas are stripped, giving the 3rd and
	 * the 5th of March.
	 */
	private Date[] parseDate(String date) {
		String[] values = date.split(" ");
		// The deprecated Date constructor counts years from 1900, so the current year is offset to
		// match.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 1900;
		int month = parseMonth(values[0]);
		if (values.length == 2) {
			Date[] dates = new Date[1];
			int days = Integer.valueOf(values[1]);
			dates[0] = new Date(year, month, days);
			return dates;
		} else {
			Date[] dates = new Date[values.length - 1];
			for (int i = 1; i < values.length; i++) {
				String val = values[i];
				val = val.replace(",", "");
				int day = Integer.valueOf(val);
				dates[i - 1] = new Date(year, month, day);
			}
			return dates;
		}
	}

	private int parseMonth(String month) {
		for (int i = 0; i < months.length; i++) {
			if (month.equalsIgnoreCase(months[i])) {
				return i;
			}
		}
		// Returned when no month name matches, ignoring case.
		return -1;
	}

}
