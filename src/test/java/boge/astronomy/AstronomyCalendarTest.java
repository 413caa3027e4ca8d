/*
 * Robolectric tests that start Main, press one of its count buttons and build AstronomyCalendar
 * from the intent Main starts. They then check the calendar's ViewSlider: one page per event,
 * dragging and tapping the knob, the toolbar list, swipes, back handling, and each event's Share
 * and Add options. Each test serves a calendar page through CalendarPage.serve into the host
 * field, and the @After method stops it. The helpers find the slider as the content view's first
 * child, and find its page area and Slider by exact class.
 */
package boge.astronomy;

import static boge.myLib.Views.button;
import static boge.myLib.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boge.astronomy.astronomyCalendar.AstronomyCalendar;
import boge.astronomy.astronomyCalendar.gui.Slider;
import boge.astronomy.astronomyCalendar.gui.ViewSlider;
import boge.astronomy.global.gui.custom.EventView;
import boge.astronomy.global.logic.FileManager;
import boge.astronomy.main.Main;
import calendarHost.CalendarHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AstronomyCalendarTest {

	/**
	 * Server for the page of the current test; a test that swaps pages stops it and assigns a new
	 * one.
	 */
	private CalendarHost host;

	@After
	public void stopHost() throws Exception {
		// CalendarPage.stop accepts a null host and also waits for the download dialog's thread,
		// so a test that never served a page still ends cleanly.
		CalendarPage.stop(host);
	}

	/** Starts Main, presses the button with that text and starts the calendar it asks for. */
	private AstronomyCalendar open(String buttonText) {
		Main main = MainTest.start();
		button(MainTest.mainView(main), buttonText).performClick();
		// This is the intent Main's button started; building AstronomyCalendar from it gives the
		// calendar whatever resolution Main put into it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		AstronomyCalendar calendar = Robolectric.buildActivity(AstronomyCalendar.class, intent).setup().get();
		// Runs the posted main-thread work, such as layout and downloads handed back to the UI,
		// before anything is asserted.
		ShadowLooper.idleMainLooper();
		return calendar;
	}

	private static ViewSlider slider(Activity calendar) {
		// This assumes the calendar sets its ViewSlider as the single content view; the cast fails
		// if that layout changes.
		return (ViewSlider) ((ViewGroup) calendar.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The slider's page area or its Slider; the toolbar moves to the front when shown. */
	private static ViewGroup part(ViewSlider slider, Class<?> type) {
		// The loop has no bound: if no child matches, getChildAt returns null and child.getClass()
		// throws NullPointerException. The check uses exact class equality, so a subclass of
		// RelativeLayout does not count as the page area.
		for (int i = 0; ; i++) {
			View child = slider.getChildAt(i);
			if (child != slider.getToolbar() && child.getClass() == type) return (ViewGroup) child;
		}
	}

	private static View shown(ViewSlider slider) {
		// The page area holds one page at a time, so child 0 is the page on screen; its tag is
		// "date: title".
		return part(slider, RelativeLayout.class).getChildAt(0);
	}

	private static Button sliderButton(ViewSlider slider) {
		return (Button) part(slider, Slider.class).getChildAt(0);
	}

	private static void touch(View view, int action, float x) {
		// Down time and event time are both now, y is fixed at 10 and meta state is 0; only x
		// matters to the slider.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	@Test
	public void eachButtonOpensItsResolutionWithOneViewPerEvent() throws Exception {
		// Events are dated today, in 3 days and in 40 days, so the week sees at most two of them.
		host = CalendarPage.serve(CalendarPage.event(0, "Today"), CalendarPage.event(3, "Soon"), CalendarPage.event(40, "Far"));
		// The label counts Today, plus Soon only when that day stays in this year. For example, on
		// December 30 the day 3 ahead falls in January, so the label is "Week: 1".
		ViewSlider week = slider(open("Week: " + (CalendarPage.same(3, Calendar.YEAR) ? 2 : 1)));
		assertEquals(CalendarPage.date(0) + ": Today", shown(week).getTag());
		// The knob shows position/count, so the first page of two reads "1/2".
		assertEquals("1/" + (CalendarPage.same(3, Calendar.YEAR) ? 2 : 1), sliderButton(week).getText().toString());

		// Year count example: in March all three events fall in this year, so the label is "Year:
		// 3".
		ViewSlider year = slider(open("Year: " + (1 + (CalendarPage.same(3, Calendar.YEAR) ? 1 : 0) + (CalendarPage.same(40, Calendar.YEAR) ? 1 : 0))));
		// texts skips views that are not visible, so a hidden toolbar gives "", while button still
		// finds the entry because it searches hidden views too.
		assertTrue(texts(year.getToolbar()).isEmpty());
		assertEquals(CalendarPage.date(0) + ": Today", button(year.getToolbar(), CalendarPage.date(0) + ": Today").getText().toString());

		CalendarPage.stop(host);
		host = CalendarPage.serve(CalendarPage.event(-40, "Gone"));
		// Deleting the saved events forces a fresh download of the page that holds only a past
		// event.
		FileManager.deleteFile("Astronomy/events.data");
		ViewSlider none = slider(open("Week: 0"));
		// Even with no events, the page area holds exactly one page: an error page whose text
		// begins with "Error".
		assertEquals(1, part(none, RelativeLayout.class).getChildCount());
		assertTrue(texts(shown(none)).startsWith("\nError\n"));
		button(shown(none), "Options").performClick();
		// The error page has no event, so Add reports through a toast instead of starting an
		// intent.
		button(shown(none), "Add event to calendar").performClick();
		assertEquals("Error loading event", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sliderDriftsTapsOpenTheListChoosingAndSwipingMovePagesBackClosesTheListFirst() throws Exception {
		String[] events = new String[5];
		// All five events fall today, so the week holds five pages, in order Event0 to Event4.
		for (int i = 0; i < 5; i++) events[i] = CalendarPage.event(0, "Event" + i);
		host = CalendarPage.serve(events);
		AstronomyCalendar calendar = open("Week: 5");
		ViewSlider slider = slider(calendar);
		View track = part(slider, Slider.class);
		Button knob = sliderButton(slider);
		// A layout pass must run before the track's padding and knob width are real values.
		track.requestLayout();
		ShadowLooper.idleMainLooper();
		// The knob rests at the centre through the track's left padding, so that padding serves as
		// the centre offset and must be positive.
		int centre = track.getPaddingLeft();
		assertTrue(centre > 0);

		touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f);
		// The knob is held off centre by that offset, and the shown page drifts forward over
		// repeated moves. The loop stops once the page is no longer Event0, or after 200 moves, so
		// a slider that never moves fails the assertion below instead of hanging.
		for (int i = 0; i < 200 && shown(slider).getTag().toString().endsWith("Event0"); i++) {
			touch(knob, MotionEvent.ACTION_MOVE, knob.getWidth() / 2f + centre);
		}
		assertTrue(shown(slider).getTag().toString().endsWith("Event1"));
		assertEquals("2/5", knob.getText().toString());
		// Waiting 250 ms makes the release the end of a drag; the quick down/up below is taken as
		// a tap instead.
		Thread.sleep(250);
		touch(knob, MotionEvent.ACTION_UP, knob.getWidth() / 2f + centre);
		// Releasing snaps the knob back to the centre without opening the list.
		assertEquals(centre, track.getPaddingLeft());
		assertEquals(View.INVISIBLE, slider.getToolbar().getVisibility());

		touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f);
		touch(knob, MotionEvent.ACTION_UP, knob.getWidth() / 2f);
		assertEquals(View.VISIBLE, slider.getToolbar().getVisibility());
		// The list shows one "date: title" entry per event.
		assertTrue(texts(slider.getToolbar()).contains(CalendarPage.date(0) + ": Event4\n"));

		// Choosing an entry jumps straight to that page, updates the knob to "4/5" and hides the
		// list again.
		button(slider.getToolbar(), CalendarPage.date(0) + ": Event3").performClick();
		assertTrue(shown(slider).getTag().toString().endsWith("Event3"));
		assertEquals("4/5", knob.getText().toString());
		assertEquals(View.INVISIBLE, slider.getToolbar().getVisibility());

		View page = part(slider, RelativeLayout.class);
		// Swiping left from 200 to 50 moves to the next page, and swiping right moves back.
		touch(page, MotionEvent.ACTION_DOWN, 200);
		touch(page, MotionEvent.ACTION_UP, 50);
		assertTrue(shown(slider).getTag().toString().endsWith("Event4"));
		touch(page, MotionEvent.ACTION_DOWN, 50);
		touch(page, MotionEvent.ACTION_UP, 200);
		assertTrue(shown(slider).getTag().toString().endsWith("Event3"));

		slider.toogleToolbar();
		// Back first closes an open list and leaves the activity running; only the second press
		// finishes it.
		calendar.onBackPressed();
		assertEquals(View.INVISIBLE, slider.getToolbar().getVisibility());
		assertFalse(calendar.isFinishing());
		calendar.onBackPressed();
		assertTrue(calendar.isFinishing());

		TextView untagged = new TextView(calendar), tagged = new TextView(calendar);
		tagged.setTag("Tagged");
		// A ViewSlider built directly from views labels its list entries by each view's tag, so
		// the tagged view can be chosen by the text "Tagged".
		ViewSlider mixed = new ViewSlider(calendar, Arrays.asList(untagged, tagged));
		button(mixed.getToolbar(), "Tagged").performClick();
		assertSame(tagged, shown(mixed));
	}

	@Test
	public void optionsShareAndAddToCalendarStartTheirIntentsWithTheEventsValues() throws Exception {
		// A single event today, so the week holds one EventView page.
		host = CalendarPage.serve(CalendarPage.event(0, "Moon"));
		AstronomyCalendar calendar = open("Week: 1");
		EventView view = (EventView) shown(slider(calendar));
		button(view, "Options").performClick();
		assertEquals(View.VISIBLE, view.getToolbar().getVisibility());
		// Options shows the three actions in the order Hide, Share, Add.
		assertEquals("Hide\nShare\nAdd event to calendar\n", texts(view.getToolbar()));

		button(view, "Share").performClick();
		Intent chooser = shadowOf(calendar).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Moon", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail text is the date, the title, an empty line, then the description with its
		// leading space, which is the page text after the title span.
		assertEquals(CalendarPage.date(0) + "\nMoon\n\n About Moon", send.getStringExtra(Intent.EXTRA_TEXT));
		// Sharing also hides the options toolbar.
		assertEquals(View.INVISIBLE, view.getToolbar().getVisibility());

		button(view, "Options").performClick();
		button(view, "Add event to calendar").performClick();
		Intent edit = shadowOf(calendar).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals("vnd.android.cursor.item/event", edit.getType());
		Calendar day = CalendarPage.day(0);
		// Calendar.set with these fields leaves the milliseconds at the current time, so the
		// division below cuts them off. The expected begin is midnight today in whole seconds, and
		// the end is one hour (3,600,000 ms) later.
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		long begin = day.getTimeInMillis() / 1000 * 1000;
		assertEquals(begin, edit.getLongExtra("beginTime", 0));
		assertEquals(begin + 3600000, edit.getLongExtra("endTime", 0));
		assertEquals("Moon", edit.getStringExtra("title"));
		assertEquals(" About Moon", edit.getStringExtra("description"));

		button(view, "Hide").performClick();
		assertEquals(View.INVISIBLE, view.getToolbar().getVisibility());
	}

	@Test
	public void shareAndAddWithoutAnEventShowTheErrorToast() throws Exception {
		// With only a past event there is no next event, so Main's popup has no event behind its
		// buttons.
		host = CalendarPage.serve(CalendarPage.event(-40, "Past"));
		Main main = MainTest.start();
		EventView popup = MainTest.mainView(main).getPopup();
		button(popup, "Share").performClick();
		assertEquals("Error loading event", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts makes the next assertion depend on Add's own toast and not on
		// Share's.
		ShadowToast.reset();
		button(popup, "Add event to calendar").performClick();
		assertEquals("Error loading event", ShadowToast.getTextOfLatestToast());
		// Neither action starts any activity when it has no event.
		assertSame(null, shadowOf(main).getNextStartedActivity());
	}
}
