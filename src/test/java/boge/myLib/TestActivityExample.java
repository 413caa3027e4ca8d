package boge.myLib;

import boge.myLib.test.TestActivity;
import boge.myLib.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * The library's example, as the README runs it: TestActivity under Robolectric through create and
 * destroy, then the log file it wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityExample {

	@Test
	public void run() throws Exception {
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		File log = Logger.getLogger().getLogFile();
		controller.pause().stop().destroy();
		System.out.println(log + ":");
		System.out.println(new String(Files.readAllBytes(log.toPath()), "UTF-8"));
	}
}
