/*
 * Tests the event rules without the main screen: how dates in each written form are parsed into
 * this year, which page fragments the downloader turns into events, which stored events the week,
 * month and year filters keep, and how the next event is chosen. The service helper serves an
 * empty page, then seeds an EventService's store directly with events dated in days from today, so
 * the filters run on known data.
 */
package boge.astronomy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import boge.astronomy.global.enums.Resolution;
import boge.astronomy.global.logic.EventDateParser;
import boge.astronomy.global.logic.EventDownloader;
import boge.astronomy.global.model.Event;
import boge.astronomy.global.services.EventService;
import calendarHost.CalendarHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

	private CalendarHost host;
	/**
	 * The Activity only serves as the Context that the downloader and the service need.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void stopHost() throws Exception {
		CalendarPage.stop(host);
	}

	private static Date day(int month, int date) {
		// Deprecated Date constructor: the year counts from 1900 and the month from 0, so month 5
		// with date 21 is June 21 of this year at midnight.
		return new Date(Calendar.getInstance().get(Calendar.YEAR) - 1900, month, date);
	}

	@Test
	public void parserReadsEachFormInThisYearInAnyCase() {
		EventDateParser parser = new EventDateParser();
		// A comma list gives each day of the month, a range gives every day in between (April 30,
		// May 1, May 2), and month names match in any case.
		assertArrayEquals(new Date[] { day(5, 21) }, parser.parse(new Event("", "", "June 21")));
		assertArrayEquals(new Date[] { day(2, 5), day(2, 6), day(2, 7) }, parser.parse(new Event("", "", "MARCH 5, 6, 7")));
		assertArrayEquals(new Date[] { day(3, 30), day(4, 2) }, parser.parse(new Event("", "", "april 30 - May 2")));
		// Every date is put in the current year, so January 1 and 2 come out earlier than December
		// 30, yet stay in written order.
		assertArrayEquals(new Date[] { day(11, 30), day(0, 1), day(0, 2) }, parser.parse(new Event("", "", "December 30 - January 1, 2")));
	}

	@Test
	public void downloaderKeepsDatesTitleWithoutDotsAndTheRestWithoutClosingTags() throws Exception {
		// The heading has no date or title span and yields no event; the third fragment has no
		// dash between its spans and is still read.
		host = CalendarPage.serve("<h2>No event here</h2>",
				"<li><span class=\"date-text\">June 1</span> - <span class=\"title-text\">St. Elmo's Fire.</span> Seen at sea.</li>",
				"<p><span class=\"date-text\">May 5, 6</span> <span class=\"title-text\">Eta Aquarids</span> Fast meteors.</p>");
		List<Event> events = new EventDownloader().downloadEvents(activity);
		assertEquals(2, events.size());
		assertEquals("June 1", events.get(0).getDates());
		// Every dot is removed from the title, both the one inside "St." and the trailing one.
		assertEquals("St Elmo's Fire", events.get(0).getTitle());
		// The text after the title span is kept, including its leading space, up to but not
		// including the closing tag.
		assertEquals(" Seen at sea.", events.get(0).getWhat());
		assertEquals("May 5, 6", events.get(1).getDates());
		assertEquals(" Fast meteors.", events.get(1).getWhat());
	}

	/** An EventService whose store holds events dated that many days from today. */
	private EventService service(Object... daysAndTitles) throws Exception {
		// The helper runs several times in one test, so the previous server is stopped before an
		// empty page is served.
		CalendarPage.stop(host);
		host = CalendarPage.serve();
		EventService service = new EventService(activity);
		List<Event> events = new ArrayList<Event>();
		for (int i = 0; i < daysAndTitles.length; i += 2) {
			// Arguments come in pairs of day offset and title; Event takes the title first and the
			// date text third.
			events.add(new Event((String) daysAndTitles[i + 1], "", CalendarPage.date((Integer) daysAndTitles[i])));
		}
		// Saving through the save manager puts the events where getEvents and getNextEvent read
		// them.
		service.getSaveManager().save(events);
		return service;
	}

	private static List<String> titles(List<Event> events) {
		List<String> titles = new ArrayList<String>();
		for (Event event : events) titles.add(event.getTitle());
		return titles;
	}

	private static List<String> expect(boolean[] keep, String... titles) {
		List<String> kept = new ArrayList<String>();
		for (int i = 0; i < titles.length; i++) if (keep[i]) kept.add(titles[i]);
		return kept;
	}

	@Test
	public void weekMonthAndYearFiltersKeepTodayAndTheirOwnEdges() throws Exception {
		// Events yesterday, today, and 7 and 8 days ahead test the edges of each filter.
		EventService service = service(-1, "Yesterday", 0, "Today", 7, "Seventh", 8, "Eighth");
		boolean y7 = CalendarPage.same(7, Calendar.YEAR), y8 = CalendarPage.same(8, Calendar.YEAR);
		// The week keeps today and day 7 but not day 8. A date string carries no year and is
		// parsed into this year, so if day 7 falls in next January it parses as a past January
		// date and is dropped.
		assertEquals(expect(new boolean[] { true, y7 }, "Today", "Seventh"), titles(service.getEvents(Resolution.WEEKLY)));
		assertEquals(expect(new boolean[] { true, CalendarPage.same(7, Calendar.MONTH), CalendarPage.same(8, Calendar.MONTH) },
				"Today", "Seventh", "Eighth"), titles(service.getEvents(Resolution.MONTHLY)));
		// Yesterday is kept only when it lay in last year: on January 1, "December 31" parses as
		// this year's December 31, which is still to come.
		assertEquals(expect(new boolean[] { !CalendarPage.same(-1, Calendar.YEAR), true, y7, y8 }, "Yesterday", "Today", "Seventh", "Eighth"),
				titles(service.getEvents(Resolution.YEARLY)));
	}

	@Test
	public void nextEventIsTodaysElseTheFirstStillToComeElseNone() throws Exception {
		// These checks run only when days -3 and +2 stay in this year, because dates from another
		// year would be parsed into the wrong place.
		if (CalendarPage.same(-3, Calendar.YEAR) && CalendarPage.same(2, Calendar.YEAR)) {
			// Today's event wins even though it is stored after Soon.
			assertEquals("Today", service(2, "Soon", 0, "Today").getNextEvent().getTitle());
			// Soon is chosen over Sooner, which is nearer, because the first event in stored order
			// that is still to come wins.
			assertEquals("Soon", service(-3, "Past", 2, "Soon", 1, "Sooner").getNextEvent().getTitle());
			assertNull(service(-3, "Past").getNextEvent());
		}
		// An empty store gives no next event on any date.
		assertNull(service().getNextEvent());
	}
}
