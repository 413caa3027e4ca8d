/*
 * Drives Logger through real TestActivity lifecycles. It checks the log files written to the app
 * folder, the LogManager records of saved runs, crash handling, the cap on stored logs and
 * LoggerDialog. The clean step runs before and after every test: it writes out any open log and
 * deletes the whole app folder, so each test starts with no logs and run numbering starts at 001.
 * start and delete are shared with other test classes.
 */
package boge.myLib.util;

import static boge.myLib.Views.button;
import static boge.myLib.Views.clearStatic;
import static boge.myLib.Views.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import boge.myLib.managers.logManager.Log;
import boge.myLib.managers.logManager.LogManager;
import boge.myLib.test.TestActivity;
import boge.myLib.view.dialog.LoggerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	/**
	 * The folder AppFolder gives for this package; logs go in its log subfolder.
	 */
	static final File APP_FOLDER = new File("/sdcard/boge/myLib/test");

	/**
	 * Deletes the children depth-first before the folder itself, because File.delete fails on a
	 * non-empty folder; a plain file or a missing path has no children and is only deleted.
	 */
	public static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) delete(children[i]);
		file.delete();
	}

	@Before
	@After
	public void clean() {
		// Any Logger left open is written out before its folder is deleted.
		if (Logger.getLogger() != null) Logger.writeFile();
		delete(APP_FOLDER);
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void testActivityWritesItsLifecycleToANewLogEachRun() throws Exception {
		// Log names start with the current day as dd-MM-yyyy and end with a three-digit run
		// number.
		String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		for (int run = 1; run <= 2; run++) {
			Robolectric.buildActivity(TestActivity.class).setup().pause().stop().destroy();
			// Run 1 gives ..._001.log and run 2 gives ..._002.log, so each activity run gets a new
			// file.
			File log = new File(APP_FOLDER, "log/" + day + "_00" + run + ".log");
			String text = read(log);
			// The first line is a timestamp with four digits after the seconds, followed by the
			// creation message holding the file's own path; (?s) lets .* span the later lines.
			assertTrue(text, text.matches("(?s)\\d\\d:\\d\\d:\\d\\d:\\d{4}   info    Message: Created log at path: " + log + "\n.*"));
			assertTrue(text, text.contains("info    Message: onCreate: TestActivity\n"));
			assertTrue(text, text.contains("info    Message: onResume: TestActivity\n"));
			assertTrue(text, text.endsWith("info    Message: Shutting down\n"));
		}
		// Destroying the activity shuts the Logger down and clears it.
		assertEquals(null, Logger.getLogger());
		delete(new File(APP_FOLDER, "log"));
		// With a plain file where the folder belongs, the lifecycle must still run without
		// throwing and leave no Logger.
		assertTrue(new File(APP_FOLDER, "log").createNewFile()); // no log folder can be made
		Robolectric.buildActivity(TestActivity.class).setup().pause().stop().destroy();
		assertEquals(null, Logger.getLogger());
	}

	public static TestActivity start() {
		return Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	@Test
	public void linesSetTheErrorAndWarningFlagsThatTheSavedRunKeeps() throws Exception {
		TestActivity activity = start();
		File file = Logger.getLogger().getLogFile();
		// A null message is written as NULL rather than causing a failure.
		Logger.d(null);
		Logger.w("careful");
		Logger.ex(new IllegalStateException("broken"));
		Logger.stackTrace(new StackTraceElement[] { new StackTraceElement("A", "b", "A.java", 3) });
		Logger.writeFile();
		String text = read(file);
		assertTrue(text, text.contains("debug    Message: NULL\n"));
		assertTrue(text, text.contains("warning    Message: careful\n"));
		assertTrue(text, text.contains("error    Message: broken\n"));
		// ex also writes the frame that created the exception, here this test method with its file
		// and line.
		assertTrue(text, text.contains("error    Message: boge.myLib.util.LoggerTest.linesSetTheErrorAndWarningFlagsThatTheSavedRunKeeps(LoggerTest.java:"));
		// stackTrace writes a header line, one frame per line and a blank line at the end.
		assertTrue(text, text.contains("error    Message: StackTrace: \nA.b(A.java:3)\n\n"));

		// A new LogManager reads the saved runs back. The last one is the run just written, titled
		// with its file name and holding its full text.
		List<Log> logs = new LogManager(activity).getLogs();
		Log saved = logs.get(logs.size() - 1);
		assertEquals(file.getName(), saved.getTitle());
		assertEquals(text, saved.getLog());
		// The warning and error lines above set both flags on the saved run.
		assertTrue(saved.hasErrors() && saved.hasWarnings());
		LogManager manager = LogManager.initialize(activity);
		manager.clearAll();
		assertTrue(manager.getLogs().isEmpty());
		manager.addLog("next", "", false, false);
		// addLog is persisted, since a separate LogManager sees the entry.
		assertEquals(1, new LogManager(activity).getLogs().size());
	}

	@Test
	public void crashIsLoggedAndSavedBeforeThePreviousHandlerGetsIt() throws Exception {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// A recording handler is installed before any TestActivity starts, so the Logger finds it
		// as the previous default handler.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable crash) {
				passedOn.add(crash);
			}
		});
		try {
			// A full create and destroy runs first, so the crash below must be passed on once, not
			// once per earlier run.
			Robolectric.buildActivity(TestActivity.class).setup().destroy();
			TestActivity activity = start();
			File file = Logger.getLogger().getLogFile();
			RuntimeException crash = new RuntimeException("crashed");
			// The Logger's handler logs the crash, saves the run and hands the same throwable to
			// the previous handler; a second crash is handled the same way.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(Arrays.asList(crash), passedOn);
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(Arrays.asList(crash, crash), passedOn);
			assertTrue(read(file).contains("error    Message: crashed\n"));
			List<Log> logs = new LogManager(activity).getLogs();
			assertTrue(logs.get(logs.size() - 1).hasErrors());
		} finally {
			// Restores the process-wide handler even if an assertion fails.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}

	@Test
	public void theHundredthLogDeletesTheOthers() throws Exception {
		File folder = new File(APP_FOLDER, "log");
		folder.mkdirs();
		// 99 older logs plus the one that start creates make 100.
		for (int i = 0; i < 99; i++) new File(folder, "old_" + i + ".log").createNewFile();
		start();
		File current = Logger.getLogger().getLogFile();
		Logger.writeFile();
		// Writing the hundredth log leaves only the current file in the folder.
		assertArrayEquals(new File[] { current }, folder.listFiles());
	}

	@Test
	public void loggerDialogListsSavedLogsShowsOneAndMailsItAndRefusesWithoutLogger() throws Exception {
		clearStatic(LoggerDialog.class, "instance");
		try {
			// With no open Logger, showLogs throws a NullPointerException with this message.
			LoggerDialog.showLogs(RuntimeEnvironment.getApplication());
			fail();
		} catch (NullPointerException refused) {
			assertEquals("You have to initialize the Logger first", refused.getMessage());
		}
		TestActivity activity = start();
		LogManager manager = LogManager.initialize(activity);
		manager.clearAll();
		manager.addLog("first", "some text", false, false);
		manager.addLog("empty", "", false, false);
		LoggerDialog.showLogs(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View window = dialog.getWindow().getDecorView();
		// texts lists every text in the window in order, so the saved log titles appear here as
		// entries.
		assertEquals("Logs\nfirst\nempty\nLogs\nlog\n", texts(window));
		button(window, "first").performClick();
		assertEquals("Logs\nsome text\nLogs\nlog\n", texts(window));
		button(window, "empty").performClick();
		// An empty log shows a placeholder line instead of blank text.
		assertEquals("Logs\nthis log is empty\nLogs\nlog\n", texts(window));

		// A long click opens an options dialog. Mail closes it and starts a chooser around a mail
		// intent whose subject is the log title and whose body is the log text.
		button(window, "first").performLongClick();
		Dialog options = ShadowDialog.getLatestDialog();
		button(options.getWindow().getDecorView(), "Mail").performClick();
		assertFalse(options.isShowing());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Email:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("first", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("some text", mail.getStringExtra(Intent.EXTRA_TEXT));
		Logger.writeFile();
	}
}
