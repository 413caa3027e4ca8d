package boge.astronomy;

import boge.astronomy.global.gui.dialog.LoadingDialog;
import calendarHost.CalendarHost;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar pages with events dated relative to today, served through the calendar host stand-in
 * that the app reaches as its proxy.
 */
public class CalendarPage {

	public static Calendar day(int fromToday) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(System.currentTimeMillis());
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return day;
	}

	/** Whether the day lies in this month (same), or in this year (Calendar.YEAR). */
	public static boolean same(int fromToday, int field) {
		return day(fromToday).get(field) == day(0).get(field) && day(fromToday).get(Calendar.YEAR) == day(0).get(Calendar.YEAR);
	}

	/** The day as the calendar page writes it, "Month d". */
	public static String date(int fromToday) {
		return new SimpleDateFormat("MMMM d", Locale.US).format(day(fromToday).getTime());
	}

	public static String event(int fromToday, String title) {
		return "<p><span class=\"date-text\">" + date(fromToday) + "</span> - <span class=\"title-text\">" + title
				+ ".</span> About " + title + "</p>";
	}

	private static File write(String... events) throws IOException {
		File page = File.createTempFile("calendar", ".html");
		page.deleteOnExit();
		Files.write(page.toPath(), ("<html><body>\n" + String.join("\n", events) + "\n</body></html>\n").getBytes("UTF-8"));
		return page;
	}

	/**
	 * Stops the host, and waits for the download dialog's thread to end, so that the test's end
	 * does not take the display from under it.
	 */
	public static void stop(CalendarHost host) throws Exception {
		if (host != null) host.stop();
		if (LoadingDialog.getInstance() == null) return;
		Field thread = LoadingDialog.class.getDeclaredField("thread");
		thread.setAccessible(true);
		((Thread) thread.get(LoadingDialog.getInstance())).join(5000);
	}

	public static CalendarHost serve(String... events) throws IOException {
		return serve(write(events));
	}

	/** Serves the page on a free port and points the app's proxy settings at it. */
	public static CalendarHost serve(File page) throws IOException {
		CalendarHost host = new CalendarHost(page, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + host.getPort());
		return host;
	}
}
