/*
 * Wraps java.util.Timer so a listener runs on the main thread, either once or at a fixed rate, and
 * receives a firing count. Each scheduling call cancels the previous task and timer and creates
 * new ones, so only the latest schedule stays active and its count starts from zero.
 */
package boge.myLib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.TimerTask;

public class Timer {
	private class Task extends TimerTask{
		private int count = 0;
		
		public Task(){	
		}

		@Override
		public void run() {
			// Runs on the timer thread; posting moves the increment and callback to the main
			// looper, so the first callback gets 1.
			handler.post(new Runnable() {
				@Override
				public void run() {
					count++;
					listener.onTime(Timer.this, count);
				}
			});
		}
	}
	
	public interface TimerListener {
		public void onTime(Timer timer, int count);
	}

	private Task task;
	private java.util.Timer timer;
	private final TimerListener listener;
	private Handler handler;
	
	public Timer(TimerListener listener) {
		this.listener = listener;
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	public void fireOnce(Date when){
		init();
		timer.schedule(task, when);
	}
	
	public void fireOnce(long delay){
		init();
		timer.schedule(task, delay);
	} 
	
	public void start(Date when, long ms){
		init();
		timer.scheduleAtFixedRate(task, when, ms);
	}
	
	public void start(long delay, long ms){
		init();
		timer.scheduleAtFixedRate(task, delay, ms);
	}

	/**
	 * Throws if no scheduling call has created task and timer yet.
	 */
	public void stop(){
		task.cancel();
		timer.cancel();
	}
	
	/**
	 * A cancelled java.util.Timer rejects new tasks, so every schedule needs fresh instances.
	 */
	private void init(){
		if(task != null)
			task.cancel();
		if(timer != null)
			timer.cancel();
		task = new Task();
		timer = new java.util.Timer();
	}
}
