/*
 * Checks that Timer reports its counts on the main thread, once or repeatedly until stopped, and
 * that HeavyOp runs work on another thread between its start and done callbacks. Timer callbacks
 * arrive through the main looper, which Robolectric runs only when it is idled, so each wait
 * sleeps real time and then idles it.
 */
package boge.myLib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import boge.myLib.util.heavyOp.Executable;
import boge.myLib.util.heavyOp.HeavyOp;
import boge.myLib.util.heavyOp.HeavyOpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	private final List<String> heard = new ArrayList<String>();
	private final Timer timer = new Timer(new Timer.TimerListener() {
		public void onTime(Timer fired, int count) {
			// Each callback must run on the main looper's thread.
			assertTrue(Looper.getMainLooper().isCurrentThread());
			heard.add("" + count);
		}
	});

	private void waitAndRun(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the timer has counted to that many, stops it, and checks it counts no more. */
	private void stopAt(int count) throws InterruptedException {
		// Polls up to 300 times at 10 ms for the wanted count. It then stops the timer, drains
		// callbacks already posted and waits 200 ms more to prove none follow.
		for (int i = 0; i < 300 && heard.size() < count; i++) waitAndRun(10);
		timer.stop();
		waitAndRun(0);
		int counted = heard.size();
		waitAndRun(200);
		assertEquals(counted, heard.size());
		// Counts must run 1, 2, 3 and so on, with no gaps.
		for (int i = 0; i < counted; i++) assertEquals("" + (i + 1), heard.get(i));
		assertTrue(counted >= count);
		heard.clear();
	}

	@Test
	public void timerFiresOnceOrRepeatedlyOnTheMainThreadUntilStopped() throws Exception {
		timer.fireOnce(30);
		waitAndRun(300);
		timer.fireOnce(new Date(System.currentTimeMillis() + 30));
		waitAndRun(300);
		// Each fireOnce calls back once with count 1, so the count starts over for every run.
		assertEquals(Arrays.asList("1", "1"), heard);
		heard.clear();

		// Repeats every 50 ms starting with no delay; the second start takes a Date instead.
		timer.start(0, 50);
		stopAt(3);
		timer.start(new Date(), 50);
		stopAt(2);
	}

	@Test
	public void heavyOpRunsOnItsOwnThreadBetweenStartAndDone() throws Exception {
		// The list is synchronized because exec adds to it from the worker thread.
		final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
		final Thread[] worker = new Thread[1];
		Executable work = new Executable() {
			public void exec() {
				worker[0] = Thread.currentThread();
				steps.add("exec");
			}
		};
		HeavyOp.execute(work, new HeavyOpListener<Executable>() {
			public void onOperationStart(Executable t) { steps.add("start"); }
			public void onOperationDone(Executable t) { steps.add("done"); }
		});
		// Polls for up to about one second until all three steps have been recorded.
		for (int i = 0; i < 100 && steps.size() < 3; i++) Thread.sleep(10);
		assertEquals(Arrays.asList("start", "exec", "done"), steps);
		assertNotSame(Thread.currentThread(), worker[0]);
	}
}
