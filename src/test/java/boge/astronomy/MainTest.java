/*
 * Robolectric tests of Main's screen: the week, month and year counts, the ticking clock, and the
 * popup with today's or the next event. They also cover storage in Astronomy/events.data, which is
 * downloaded on first start, read on later starts and replaced when saved for another year. The
 * menu key shows the toolbar, Refresh rebuilds the screen, and a rate prompt appears once the
 * start count in customerCheck.data reaches 30. mainView, start and pressMenuKey are shared with
 * AstronomyCalendarTest.
 */
package boge.astronomy;

import static boge.myLib.Views.button;
import static boge.myLib.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.TextView;

import boge.astronomy.main.Main;
import boge.astronomy.main.gui.MainView;
import boge.astronomy.main.gui.MainToolbar;
import boge.astronomy.global.Global;
import boge.astronomy.global.interfaces.EventsSavedListener;
import boge.astronomy.global.logic.FileManager;
import boge.astronomy.global.model.Event;
import boge.astronomy.global.model.SaveData;
import calendarHost.CalendarHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private CalendarHost host;

	@After
	public void stopHost() throws Exception {
		CalendarPage.stop(host);
	}

	static MainView mainView(Main main) {
		// The MainView is assumed to be the single content view; the cast fails if Main's layout
		// changes.
		return (MainView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	static String text(View view, int id) {
		// The count views are found by the plain ids 1, 2 and 3, for week, month and year.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsCountsClockAndPopup() throws Exception {
		host = CalendarPage.serve(CalendarPage.event(0, "Today"), CalendarPage.event(3, "Soon"), CalendarPage.event(10, "Later"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		MainView view = mainView(main);

		// Example: on January 15 the events today, in 3 days and in 10 days give "Week: 2",
		// "Month: 3" and "Year: 3".
		int soonInYear = CalendarPage.same(3, Calendar.YEAR) ? 1 : 0;
		assertEquals("Week: " + (1 + soonInYear), text(view, 1));
		assertEquals("Month: " + (1 + (CalendarPage.same(3, Calendar.MONTH) ? 1 : 0) + (CalendarPage.same(10, Calendar.MONTH) ? 1 : 0)), text(view, 2));
		assertEquals("Year: " + (1 + soonInYear + (CalendarPage.same(10, Calendar.YEAR) ? 1 : 0)), text(view, 3));
		assertEquals(R.drawable.main, shadowOf(view.getBackground()).getCreatedFromResId());

		assertEquals(View.VISIBLE, view.getPopup().getVisibility());
		assertTrue(texts(view.getPopup()).contains("\nToday\n"));

		// The clock ticks on wall time, so real time must pass before the looper runs its next
		// tick; the text then reads as H:MM:SS.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		TextView clock = (TextView) view.getChildAt(1);
		String first = clock.getText().toString();
		assertTrue(first, first.matches("\\d{1,2}:\\d{2}:\\d{2}.*"));
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotEquals(first, clock.getText().toString());
		// Finishing the activity stops the clock's repeating updates.
		main.finish();
	}

	static Main start() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	@Test
	public void firstStartDownloadsAndSavesLaterStartsReadTheFileAnotherYearIsReplaced() throws Exception {
		// Serving and stopping at once leaves the proxy pointing at a closed port, which behaves
		// as having no network.
		CalendarPage.stop(CalendarPage.serve(CalendarPage.event(0, "Today"))); // no network
		assertEquals("Week: 0", text(mainView(start()), 1));
		assertEquals("Could not download astronomy information, please check your internet connection", ShadowToast.getTextOfLatestToast());
		// A failed download writes no file.
		assertNull(FileManager.readObject(null, "Astronomy/events.data"));

		host = CalendarPage.serve(CalendarPage.event(0, "Today"));
		MainView first = mainView(start());
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Downloading Events", shadowOf(loading).getTitle());
		// getRequests counts requests to this host only; one start makes exactly one request.
		assertEquals(1, host.getRequests());
		SaveData saved = (SaveData) FileManager.readObject(null, "Astronomy/events.data");
		assertEquals("Today", saved.getEvents().get(0).getTitle());
		assertEquals(" About Today", saved.getEvents().get(0).getWhat());
		assertEquals("Week: 1", text(first, 1));

		CalendarPage.stop(host);
		assertEquals("Week: 1", text(mainView(start()), 1));
		// A later start reads the file, so the stopped host still shows one request.
		assertEquals(1, host.getRequests());

		// The file saved for year 1999 counts as outdated, so the next start downloads the new
		// page and replaces the stored events.
		FileManager.writeObject(null, "Astronomy/events.data", new SaveData(1999, saved.getEvents()));
		host = CalendarPage.serve(CalendarPage.event(0, "New"), CalendarPage.event(0, "Year"));
		assertEquals("Week: 2", text(mainView(start()), 1));
		assertEquals(1, host.getRequests());
		assertEquals(2, ((SaveData) FileManager.readObject(null, "Astronomy/events.data")).getEvents().size());
	}

	static void pressMenuKey(Main main) {
		// Both the down and up events are sent, because one alone does not make a full key press.
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	@Test
	public void menuKeyShowsToolbarAndRefreshRebuildsTheScreen() throws Exception {
		host = CalendarPage.serve(CalendarPage.event(0, "Today"));
		Main main = start();
		// The toolbar is found three parents above its Refresh button, which depends on
		// MainToolbar's layout.
		MainToolbar toolbar = (MainToolbar) button(mainView(main), "Refresh Events").getParent().getParent().getParent();
		assertEquals(View.INVISIBLE, toolbar.getVisibility());
		pressMenuKey(main);
		assertEquals(View.VISIBLE, toolbar.getVisibility());

		CalendarPage.stop(host);
		host = CalendarPage.serve(CalendarPage.event(0, "One"), CalendarPage.event(0, "Two"), CalendarPage.event(1, "Three"));
		final List<Event> told = new ArrayList<Event>();
		// The listener records every list of events passed to it on save, so the count below shows
		// whether a save happened.
		Global.getInstance().getEventService().getSaveManager().addEventsSavedListener(new EventsSavedListener() {
			public void onEventsSaved(List<Event> events) {
				told.addAll(events);
			}
		});
		MainView old = mainView(main);
		// Refresh downloads the three events, tells the listener once, and sets a new MainView as
		// the content view.
		button(toolbar, "Refresh Events").performClick();
		assertEquals(3, told.size());
		MainView rebuilt = mainView(main);
		assertEquals("Week: 3", text(rebuilt, 1));
		assertTrue(texts(rebuilt.getPopup()).contains("\nOne\n"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The old view's clock must have stopped: its text stays the same after more than a
		// second.
		TextView oldClock = (TextView) old.getChildAt(1);
		String stopped = oldClock.getText().toString();
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(stopped, oldClock.getText().toString());

		// A refresh that fails to download does not save, so the listener gets nothing new and the
		// file keeps its three events.
		CalendarPage.stop(host); // a refresh without network keeps the stored events
		button(toolbar, "Refresh Events").performClick();
		assertEquals(3, told.size());
		assertEquals(3, ((SaveData) FileManager.readObject(null, "Astronomy/events.data")).getEvents().size());
	}

	@Test
	public void popupShowsTodayElseTheNextEventAndNextEventTogglesIt() throws Exception {
		// Page order is past, next, today; the popup still shows Today because today's event wins.
		host = CalendarPage.serve(CalendarPage.event(-1, "Past"), CalendarPage.event(2, "Next"), CalendarPage.event(0, "Today"));
		Main main = start();
		MainView view = mainView(main);
		assertTrue(texts(view.getPopup()).contains("\nToday\n"));
		pressMenuKey(main);
		// The Next Event button toggles the popup, hiding it first and showing it again.
		button(view, "Next Event").performClick();
		assertEquals(View.INVISIBLE, view.getPopup().getVisibility());
		button(view, "Next Event").performClick();
		assertEquals(View.VISIBLE, view.getPopup().getVisibility());

		Global.getInstance().getEventService().getSaveManager().save(new ArrayList<Event>(Arrays.asList(
				new Event("Past", "", CalendarPage.date(-1)),
				new Event("Next", "", CalendarPage.date(2)))));
		// The screen is fetched again after the save; Next is expected only when both dates stay
		// in this year, since dates are parsed into this year.
		if (CalendarPage.same(2, Calendar.YEAR) && CalendarPage.same(-1, Calendar.YEAR)) assertTrue(texts(mainView(main).getPopup()).contains("\nNext\n"));
		Global.getInstance().getEventService().getSaveManager().save(new ArrayList<Event>());
		// With no stored events the popup shows its error page.
		assertTrue(texts(mainView(main).getPopup()).startsWith("\nError\n"));
	}

	@Test
	public void thirtiethStartShowsRatePromptOkStoresAndOpensMarket() throws Exception {
		host = CalendarPage.serve(CalendarPage.event(0, "Today"));
		// The start count is stored as a String; this start raises it from "29" to "30".
		FileManager.writeObject(null, "Astronomy/customerCheck.data", "29");
		start();
		assertEquals("30", FileManager.readObject(null, "Astronomy/customerCheck.data"));
		Dialog before = ShadowDialog.getLatestDialog();
		start();
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The second start opens a new dialog, the "Thank you!" rate prompt.
		assertNotSame(before, prompt);
		assertEquals("Thank you!", shadowOf(prompt).getTitle());
		button(prompt.getWindow().getDecorView(), "Not now").performClick();
		assertFalse(prompt.isShowing());
		// Declining leaves the count at "30", so the prompt shows again on the next start.
		assertEquals("30", FileManager.readObject(null, "Astronomy/customerCheck.data"));

		Main main = start();
		prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		button(prompt.getWindow().getDecorView(), "Ok").performClick();
		// Accepting raises the count to "31" and opens the app's store page through a market link.
		assertEquals("31", FileManager.readObject(null, "Astronomy/customerCheck.data"));
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=boge.astronomy", market.getDataString());
	}
}
