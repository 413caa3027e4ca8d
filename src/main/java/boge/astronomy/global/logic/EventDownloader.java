/*
 * Fetches the current year's astronomy calendar page and scrapes it line by line into Event
 * objects, with a loading dialog shown for the duration. Any line holding a date span becomes one
 * event built from three pieces on that line: the date text, the title and the trailing
 * description. A failed read returns null instead of a list, which callers treat as "keep what we
 * have".
 */
package boge.astronomy.global.logic;

import android.content.Context;
import android.util.Log;

import boge.astronomy.global.gui.dialog.LoadingDialog;
import boge.astronomy.global.model.Event;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventDownloader {

	private URL url;

	/**
	 * The page address embeds the current calendar year; if it cannot be built, the stack trace is
	 * printed and url stays null.
	 */
	public EventDownloader() {
		try {
			url = new URL(
					"http://www.seasky.org/astronomy/astronomy-calendar-"
							+ Calendar.getInstance().get(Calendar.YEAR)
							+ ".html");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The loading dialog stays shown for the whole read. On IOException null is returned, so that
	 * callers keep what they have.
	 */
	public List<Event> downloadEvents(Context context) {
		// The dialog singleton must be initialized with this context before getInstance is used.
		LoadingDialog.initialize(context, "Downloading Events", "Please wait......");
		Log.d("Boge", "Showing loading Dialog");
		LoadingDialog.getInstance().show();
		List<Event> events = new ArrayList<Event>();
		try {
			URLConnection conn = url.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.contains("<span class=\"date-text\">")) {
					line = line.substring(line
							.indexOf("<span class=\"date-text\">")
							+ "<span class=\"date-text\">".length());
					// `<span class="date-text">March 3</span><span class="title-text">Full
					// Moon.</span> Bright</p>` yields the dates "March 3", the title "Full Moon"
					// and the description " Bright".
					String dates = line.substring(0,
							line.indexOf("</span>"));
					line = line.substring(line
							.indexOf("<span class=\"title-text\">")
							+ "<span class=\"title-text\">".length());
					String title = line.substring(0, line.indexOf("</span>"));
					if (title.contains(".")) {
						title = title.replace(".", "");
					}
					line = line.substring(line.indexOf("</span>")
							+ "</span>".length());
					// Whatever follows the title span is the description; closing paragraph and
					// list tags are stripped.
					String what = line;
					if (what.contains("</p>")) {
						what = what.replace("</p>", "");
					}
					if (what.contains("</li>")) {
						what = what.replace("</li>", "");
					}
					events.add(new Event(title, what, dates));
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			events = null;
		}
		Log.d("Boge", "Hiding loading Dialog");
		LoadingDialog.getInstance().hide();
		return events;
	}

}
