/*
 * Start screen activity: it sets up the shared Global instance and builds a MainView with its
 * toolbar, labelling the buttons with how many events fall in the week, month and year. It
 * registers itself with the save manager, so every save rebuilds the view and toolbar. The
 * options-menu key toggles the toolbar, and destroying the activity stops the view's clock.
 */
package boge.astronomy.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import boge.astronomy.global.Global;
import boge.astronomy.global.enums.Resolution;
import boge.astronomy.global.enums.TranslateDirection;
import boge.astronomy.global.gui.dialog.CustomerDialog;
import boge.astronomy.global.interfaces.EventsSavedListener;
import boge.astronomy.global.model.Event;
import boge.astronomy.main.gui.MainToolbar;
import boge.astronomy.main.gui.MainView;

import java.util.List;

public class Main extends Activity implements EventsSavedListener
{		
	private MainToolbar toolbar;
	private MainView mainView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // This must run before refreshViews and the listener registration, because both read the
        // Global instance.
        Global.initalizeInstance(this);
                
        refreshViews();
        
        // The listener is registered after the first build, so every later save reaches
        // onEventsSaved and rebuilds the screen.
        Global.getInstance().getEventService().getSaveManager().addEventsSavedListener(this);
        CustomerDialog.check(this, "Astronomy");
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
        // The menu key slides the custom toolbar in or out.
        toolbar.toogle();
    	
    	return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public void onEventsSaved(List<Event> events) 
    {
    	refreshViews();
    }
    
	private void refreshViews() 
	{
    	// A new view and toolbar are built on each call. The button setters append to the current
    	// label, so a new MainView begins from the bare "Week", "Month" and "Year" texts. The view
    	// it replaces stops its clock.
    	if(mainView != null) mainView.stopTimer();
    	mainView = new MainView(this);
        toolbar = new MainToolbar(mainView, TranslateDirection.UP);
        
        setContentView(mainView);
        
        // Each count is appended to the bare label, so with 3 weekly events the button reads
        // "Week: 3".
        mainView.setWeekText(": " + Global.getInstance().getEventService().getEvents(Resolution.WEEKLY).size());
        mainView.setMonthText(": " + Global.getInstance().getEventService().getEvents(Resolution.MONTHLY).size());
        mainView.setYearText(": " + Global.getInstance().getEventService().getEvents(Resolution.YEARLY).size());
        
        mainView.invalidate();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// refreshViews runs in onCreate, so mainView is set by the time this runs.
		mainView.stopTimer();
	}
}
