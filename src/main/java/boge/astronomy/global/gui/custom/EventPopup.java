/*
 * Shows an event in a panel pinned to the bottom centre of a given layout and hidden at first.
 * show() slides it up 500 pixels into place over 800 ms, hide() slides it back down, and toogle()
 * picks one of the two by the current visibility.
 */
package boge.astronomy.global.gui.custom;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import boge.astronomy.global.model.Event;

public class EventPopup extends EventView
{
	private TranslateAnimation transIn,transOut;
	private final RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	public EventPopup(Activity activity,RelativeLayout view,Event event)
	{
		super(activity,event);
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_BOTTOM);
		setVisibility(INVISIBLE);
		setBackgroundResource(android.R.drawable.bottom_bar);
		view.addView(this, params);
	}
	public void show()
	{
		// Y runs from 500 to 0 pixels, so the panel starts below its resting place and rises into
		// it.
		transIn=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,500, Animation.ABSOLUTE,0);
		transIn.setDuration(800);
		setAnimation(transIn);
		setVisibility(VISIBLE);
	}
	public void hide()
	{
		transOut=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,500);
		transOut.setDuration(800);
		setAnimation(transOut);
		setVisibility(INVISIBLE);
	}
	public void toogle()
	{
		// Anything other than VISIBLE counts as hidden and leads to show().
		if(getVisibility()==VISIBLE)
			hide();
		else
			show();
	}
}
