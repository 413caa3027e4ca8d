/*
 * Posts status-bar notifications through the system NotificationManager, and each one opens a
 * chosen Activity when tapped. Callers set vibration, sound, LED and no-clear options on the
 * shared instance, and those settings apply to every later notification. The public methods fill
 * in defaults for id, icon and time and map Flag to a PendingIntent flag. They then hand off to
 * one private method that builds and posts the Notification.
 */
package boge.myLib.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import boge.myLib.util.Logger;

public class NotificationService {

	private static NotificationService instance;
	/**
	 * These switches are read on every later post, and once setAllDefault sets allDefault, no
	 * method here clears it.
	 */
	private boolean allDefault, vibrate, sound, led, unClearable;
	private NotificationManager notificationManager;
	private final Context context;
	/**
	 * The showNotificationNow overloads that take no id post under this id, so each one replaces
	 * the previous notification posted that way.
	 */
	private final int DEFAULT_ID = 1;
	
	public void setVibration(boolean vibrate){
		this.vibrate = vibrate;
	}
	
	public void setSound(boolean sound){
		this.sound = sound;
	}
	
	public void setLed(boolean led){
		this.led = led;
	}
	
	public void setUnClearable(boolean unClearable){
		this.unClearable = unClearable;
	}
	
	/**
	 * Turns every separate option off and sets allDefault, so notifications get DEFAULT_ALL
	 * instead of the individual bits.
	 */
	public void setAllDefault(){
		setVibration(false);
		setSound(false);
		setLed(false);
		setUnClearable(false);
		allDefault = true;
	}
	
	public void showNotificationNow(String title, String contentText, String tickerText, Class<? extends Activity> targetClass, Flag flag){
		showNotificationNow(title, contentText, tickerText, android.R.drawable.ic_menu_more, targetClass, flag);
	}
	
	public void showNotificationNow(String title, String contentText, String tickerText, int iconResource, Class<? extends Activity> targetClass, Flag flag){
		showNotification(DEFAULT_ID, title, contentText, tickerText, iconResource, System.currentTimeMillis(), targetClass, flag);
	}
	
	public void showNotificationNow(int notificationId, String title, String contentText, String tickerText, Class<? extends Activity> targetClass, Flag flag){
		showNotification(notificationId, title, contentText, tickerText, android.R.drawable.ic_menu_more, System.currentTimeMillis(), targetClass, flag);
	}
	
	public void showNotification(int notificationId, String title, String contentText, String tickerText, int iconResource, long when, Class<? extends Activity> targetClass, Flag flag){
		// Translates the public Flag into the matching PendingIntent flag and calls the private
		// int overload, and every Flag constant has a case.
		switch(flag){
		case CANCEL_CURRENT:
			showNotification(notificationId, title, contentText, tickerText, iconResource, when, targetClass, PendingIntent.FLAG_CANCEL_CURRENT);
			break;
		case ONE_SHOT:
			showNotification(notificationId, title, contentText, tickerText, iconResource, when, targetClass, PendingIntent.FLAG_ONE_SHOT);
			break;
		case UPDATE_CURRENT:
			showNotification(notificationId, title, contentText, tickerText, iconResource, when, targetClass, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		}
	}
	
	private void showNotification(int notificationId, String title, String contentText, String tickerText, int iconResource, long when, Class<? extends Activity> targetClass, int flag){
		Notification n = new Notification(iconResource, tickerText, when);
		Intent notificationIntent = new Intent(context, targetClass);
		// The request code is always 0, so intents for the same target class match an existing
		// PendingIntent, and the flag decides whether that one is cancelled, updated or made
		// single-use.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, flag);
		Logger.d(contentIntent);
		n.setLatestEventInfo(context, title, contentText, contentIntent);
		// Each enabled option ORs its own bit, so several can combine, and when allDefault is set,
		// DEFAULT_ALL covers vibration, sound and lights whatever the separate switches say.
		if(vibrate) n.defaults |= Notification.DEFAULT_VIBRATE;
		if(sound) n.defaults |= Notification.DEFAULT_SOUND;
		if(led) n.defaults |= Notification.DEFAULT_LIGHTS;
		if(unClearable) n.flags |= Notification.FLAG_NO_CLEAR;
		if(allDefault) n.defaults |= Notification.DEFAULT_ALL;
		// Posting with an id that is already showing replaces that notification instead of adding
		// a second one.
		notificationManager.notify(notificationId, n);
	}
	
	public void clearAllNotification(){
		notificationManager.cancelAll();
	}
	
	public void clearNotification(int notificationId){
		notificationManager.cancel(notificationId);
	}
	
	public static NotificationService initialize(Context context){
		// Only the first call stores the Context, and getInstance returns null until this has run.
		if(instance == null)instance = new NotificationService(context);
		return instance;
	}
	
	public static NotificationService getInstance(){
		return instance;
	}
	
	public enum Flag {
		CANCEL_CURRENT,
		ONE_SHOT,
		UPDATE_CURRENT
	}
	
	private NotificationService(Context context) {
		this.context = context;
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
}
