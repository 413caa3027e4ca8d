/*
 * Shows the astronomy events of one resolution category as pages in a ViewSlider. The activity
 * reads the category from its launching intent, asks the shared GuiService for matching EventViews
 * and hands them to the slider, which becomes the whole content view. Back first closes an open
 * toolbar and only leaves the activity when the toolbar is already hidden.
 */
package boge.astronomy.astronomyCalendar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import boge.astronomy.R;
import boge.astronomy.astronomyCalendar.gui.ViewSlider;
import boge.astronomy.global.Global;
import boge.astronomy.global.enums.Resolution;
import boge.astronomy.global.gui.custom.EventView;

import java.util.ArrayList;
import java.util.List;

public class AstronomyCalendar extends Activity{

	private ViewSlider viewSlider;
	private List<EventView> events;
	private Resolution resolution;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Bundle extras = getIntent().getExtras();
		// The "resolution" extra must be present, and its text, upper-cased, must equal a
		// Resolution constant name, or valueOf throws.
		resolution = Resolution.valueOf(extras.get("resolution").toString().toUpperCase());

        // Global must have been initialized beforehand, since getInstance returns whatever
        // instance was last set.
        events = Global.getInstance().getGuiService().getEvents(this, resolution);
        
        // ViewSlider shows its first view at construction, so an empty list is replaced by a
        // single info TextView.
        if(events.isEmpty()){
        	List<View> views = new ArrayList<View>();
        	TextView info = new TextView(this);
        	info.setText("There are no events in category: " + resolution);
        	views.add(info);
        	viewSlider = new ViewSlider(this, views);
        } else {
        	viewSlider = new ViewSlider(this,events);
        }
        
        viewSlider.setViewShowerBackground(android.R.drawable.alert_light_frame);
        viewSlider.setBackgroundResource(R.drawable.main);
        
        Log.d("Boge","Starting calendar with resolution: " + resolution);
        setContentView(viewSlider);
	}
	
	@Override
	public void onBackPressed() {
		if(viewSlider.getToolbar().getVisibility() == View.VISIBLE){
			viewSlider.getToolbar().toogle();
		} else {
			super.onBackPressed();
		}	
	}
	

}
