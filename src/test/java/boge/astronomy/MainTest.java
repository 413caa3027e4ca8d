package boge.astronomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import boge.astronomy.main.Main;
import boge.astronomy.main.gui.MainView;
import calendarHost.CalendarHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private CalendarHost host;

	@After
	public void stopHost() {
		if (host != null) host.stop();
	}

	static MainView mainView(Main main) {
		return (MainView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The text of every visible TextView in the view's tree, one a line. */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsCountsClockAndPopup() throws Exception {
		host = CalendarPage.serve(CalendarPage.event(0, "Today"), CalendarPage.event(3, "Soon"), CalendarPage.event(10, "Later"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		MainView view = mainView(main);

		int soonInYear = CalendarPage.same(3, Calendar.YEAR) ? 1 : 0;
		assertEquals("Week: " + (1 + soonInYear), text(view, 1));
		assertEquals("Month: " + (1 + (CalendarPage.same(3, Calendar.MONTH) ? 1 : 0) + (CalendarPage.same(10, Calendar.MONTH) ? 1 : 0)), text(view, 2));
		assertEquals("Year: " + (1 + soonInYear + (CalendarPage.same(10, Calendar.YEAR) ? 1 : 0)), text(view, 3));
		assertEquals(R.drawable.main, shadowOf(view.getBackground()).getCreatedFromResId());

		assertEquals(View.VISIBLE, view.getPopup().getVisibility());
		assertTrue(texts(view.getPopup()).contains("\nToday\n"));

		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		TextView clock = (TextView) view.getChildAt(1);
		String first = clock.getText().toString();
		assertTrue(first, first.matches("\\d{1,2}:\\d{2}:\\d{2}.*"));
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotEquals(first, clock.getText().toString());
		main.finish();
	}
}
