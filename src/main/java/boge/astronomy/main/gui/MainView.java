/*
 * Main screen layout. Three buttons across the top open the calendar for a week, a month or a
 * year. A popup shows the next event, and a centred text shows the current GMT time, refreshed by
 * a timer that calls onTime. The timer starts in the constructor and runs until stopTimer is
 * called, so whoever drops the view must stop it. The set...Text methods append to the button
 * labels rather than replacing them.
 */
package boge.astronomy.main.gui;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boge.astronomy.R;
import boge.astronomy.global.Global;
import boge.astronomy.global.enums.Resolution;
import boge.astronomy.global.gui.custom.EventPopup;
import boge.astronomy.main.actions.StartCalendarListener;
import boge.myLib.util.Timer;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MainView extends RelativeLayout implements Timer.TimerListener
{
	private final Button week;
	private final Button month;
	private final Button year;
	
	private DateFormat dateFormat = DateFormat.getTimeInstance();
	private TextView textView = new TextView(getContext());
	
	private final RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	/**
	 * Each button has a fixed width of 150 pixels, so the row stays balanced around the centred
	 * month button.
	 */
	private final RelativeLayout.LayoutParams weekParams = new RelativeLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT);
	private final RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT);
	private final RelativeLayout.LayoutParams yearParams = new RelativeLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT);
	
	private final EventPopup popup;
	
	private Timer timer = new Timer(this);
	
	public MainView(Activity activity) 
	{
		super(activity);
		
		week = new Button(activity);
		month = new Button(activity);
		year = new Button(activity);
		// The next event is read only once, here, so a later save shows up only in a newly built
		// MainView.
		popup = new EventPopup(activity, this, Global.getInstance().getEventService().getNextEvent());
		
		week.setText("Week");
		month.setText("Month");
		year.setText("Year");
		
		week.setOnClickListener(new StartCalendarListener(activity, Resolution.WEEKLY));
		month.setOnClickListener(new StartCalendarListener(activity, Resolution.MONTHLY));
		year.setOnClickListener(new StartCalendarListener(activity, Resolution.YEARLY));
		
		// These ids let the week and year params refer to month. RIGHT_OF and LEFT_OF below both
		// point at month's id 2.
		week.setId(1);
		month.setId(2);
		year.setId(3);
		
		popup.show();
		
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(25);
		
		// Every time shown on screen is in GMT, whatever the device's zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
		
		// The clock starts before the view is attached, and onTime can run at once because
		// textView already exists as a field.
		timer.start(0, 1000);
		
		textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// Month sits at the top centre and the other two buttons hang off it, with year to its
		// right and week to its left.
		monthParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		monthParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		yearParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		yearParams.addRule(RelativeLayout.RIGHT_OF, month.getId());
		
		weekParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		weekParams.addRule(RelativeLayout.LEFT_OF, month.getId());
		
		addView(textView, textViewParams);
		addView(week, weekParams);
		addView(month, monthParams);
		addView(year, yearParams);
		
		setPadding(0, 20, 0, 0);
		
		setBackgroundResource(R.drawable.main);
	}
	
	public void setWeekText(String text)
	{
		// The text is appended, so calling setWeekText(": 3") twice gives "Week: 3: 3".
		week.setText(week.getText() + text);
	}
	
	public void setMonthText(String text)
	{
		month.setText(month.getText() + text);
	}
	
	public void setYearText(String text)
	{
		year.setText(year.getText() + text);
	}
	
	public EventPopup getPopup()
	{
		return popup;
	}

	@Override
	public void onTime(Timer timer, int count) 
	{
		// The tick count is not used, and each tick shows the time of the call itself.
		String gmtTime = dateFormat.format(new Date(System.currentTimeMillis()));
		
		Log.d("AstronomyApp", gmtTime);
		
		textView.setText(gmtTime);
	}
	
	public void stopTimer()
	{
		timer.stop();
	}
}
