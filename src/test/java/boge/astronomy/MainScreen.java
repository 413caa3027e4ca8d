package boge.astronomy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import boge.astronomy.main.Main;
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
		CalendarHost host = new CalendarHost(new File(System.getProperty("page", "stubs/calendarHost/astronomy-calendar.html")), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + host.getPort());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		System.out.println("Main screen:");
		print(main.getWindow().getDecorView());
		CalendarPage.stop(host);
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println("  [" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
