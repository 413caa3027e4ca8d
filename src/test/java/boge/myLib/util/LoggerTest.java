package boge.myLib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import boge.myLib.test.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	static final File APP_FOLDER = new File("/sdcard/boge/myLib/test");

	static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) delete(children[i]);
		file.delete();
	}

	@Before
	public void clean() {
		delete(APP_FOLDER);
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void testActivityWritesItsLifecycleToANewLogEachRun() throws Exception {
		String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		for (int run = 1; run <= 2; run++) {
			Robolectric.buildActivity(TestActivity.class).setup().pause().stop().destroy();
			File log = new File(APP_FOLDER, "log/" + day + "_00" + run + ".log");
			String text = read(log);
			assertTrue(text, text.matches("(?s)\\d\\d:\\d\\d:\\d\\d:\\d{4}   info    Message: Created log at path: " + log + "\n.*"));
			assertTrue(text, text.contains("info    Message: onCreate: TestActivity\n"));
			assertTrue(text, text.contains("info    Message: onResume: TestActivity\n"));
			assertTrue(text, text.endsWith("info    Message: Shutting down\n"));
		}
		assertEquals(null, Logger.getLogger());
	}
}
