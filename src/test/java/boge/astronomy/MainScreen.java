package boge.astronomy;

import boge.astronomy.main.Main;
import boge.myLib.Views;
import calendarHost.CalendarHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, as the README runs it: the calendar host stand-in serves a page (-Dpage, else the
 * sample in stubs/), Main starts under Robolectric, and the text of each visible view is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {

	@Test
	public void start() throws Exception {
		CalendarHost host = CalendarPage.serve(new File(System.getProperty("page", "stubs/calendarHost/astronomy-calendar.html")));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		System.out.println("Main screen:");
		System.out.print(Views.texts(main.getWindow().getDecorView()));
		CalendarPage.stop(host);
	}
}
