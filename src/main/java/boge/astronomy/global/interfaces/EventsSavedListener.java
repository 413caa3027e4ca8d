/*
 * Callback that SaveManager.save calls with the event list it has just stored.
 */
package boge.astronomy.global.interfaces;

import boge.astronomy.global.model.Event;

import java.util.List;

public interface EventsSavedListener {

	public void onEventsSaved(List<Event> events);

}
