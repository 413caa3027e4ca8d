/*
 * Process-wide holder of a GuiService and an EventService, both built from one Context.
 * initalizeInstance must run before getInstance, which otherwise returns null; each call replaces
 * the instance with fresh services.
 */
package boge.astronomy.global;

import android.content.Context;

import boge.astronomy.global.services.EventService;
import boge.astronomy.global.services.GuiService;

public class Global {

	private final GuiService guiService;
	private final EventService eventService;
	
	private static Global instance;
	
	public Global(Context ctx){
		guiService = new GuiService(ctx);
		eventService = new EventService(ctx);
	}
	
	public EventService getEventService() {
		return eventService;
	}

	public GuiService getGuiService() {
		return guiService;
	}

	public static void initalizeInstance(Context ctx){
		instance = new Global(ctx);
	}
	
	public static Global getInstance() {
		return instance;
	}
	
}
