/*
 * Container that shows one view at a time from a list, above a Slider, with a MenuToolbar holding
 * one button per view. Pages change by a horizontal swipe on the display area, by the slider, or
 * by a toolbar button; each path goes through setView, which slides the old view out to the left
 * and the new one in from the right. The list must hold at least one view, since the first is
 * shown on construction, and it is shared with the Slider so their indices agree.
 */
package boge.astronomy.astronomyCalendar.gui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import boge.astronomy.global.enums.TranslateDirection;
import boge.astronomy.global.gui.toolbar.MenuToolbar;

import java.util.List;

public class ViewSlider extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Components
	 */
	private final Slider slider;
	private final RelativeLayout viewShower;
	private final List<? extends View> views;
	private final MenuToolbar toolbar;

	/**
	 * Parameters
	 */
	private int idx = 0, duration = 800;
	private float x0;

	/**
	 * Layout parameters
	 */
	private LayoutParams viewShowerParams, sliderParams;
	private TranslateAnimation transIn, transOut;

	public ViewSlider( Context context, List<? extends View> views ) {

		super(context);

		this.views = views;

		/**
		 * Params
		 */
		viewShowerParams = new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		sliderParams = new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		/**
		 * Set components
		 */
		slider = new Slider( context, this, views );
		viewShower = new RelativeLayout(context);
		toolbar = new MenuToolbar(this, TranslateDirection.UP);

		/**
		 * Initialize components
		 */
		slider.setId(1);
		viewShower.setOnTouchListener(this);
		Button b = null;
		
		for (View view : views) {
			b = new Button(context);
			b.setOnClickListener(this);
			// A view without a tag gives the text "null", which onClick treats as no match.
			b.setText("" + view.getTag());
			toolbar.addMenuItem(b);
		}

		/**
		 * Create layout
		 */
		viewShowerParams.addRule(CENTER_HORIZONTAL);
		viewShowerParams.addRule(ABOVE,slider.getId());

		sliderParams.addRule(ALIGN_PARENT_BOTTOM);

		/**
		 * Add components to view
		 */
		addView(viewShower, viewShowerParams);
		addView(slider, sliderParams);
	
		viewShower.addView(views.get(0));
	}

	@Override
	public boolean onTouch(View v, MotionEvent m) {
		if(m.getAction()==MotionEvent.ACTION_DOWN){
			x0 = m.getX();
		} 
		else if(m.getAction()==MotionEvent.ACTION_UP){
			if(m.getX()<x0){
				if(idx<views.size()-1) setView(idx+1);
			} else {
			 	if(idx>0) setView(idx-1);
			}
		}
		return true;
	}

	public void setViewShowerBackground(int resourceID){
		viewShower.setBackgroundResource(resourceID);
	}

	/**
	 * Set current view
	 */
	public void setView(int nextIdx){
		/**
		 * layout animation
		 */
		transOut = new TranslateAnimation(TranslateAnimation.ABSOLUTE,0,TranslateAnimation.ABSOLUTE,-1000,TranslateAnimation.ABSOLUTE,0,TranslateAnimation.ABSOLUTE,0);
		transIn = new TranslateAnimation(TranslateAnimation.ABSOLUTE,1000,TranslateAnimation.ABSOLUTE,0,TranslateAnimation.ABSOLUTE,0,TranslateAnimation.ABSOLUTE,0);

		transOut.setDuration(duration);
		transIn.setDuration(duration);

		// The old view gets its exit animation just before removal, and idx is updated before the
		// new view is added so it always names the attached view. setView does not move the
		// slider; callers that need it in step call setPage.
		views.get(idx).setAnimation(transOut);
		viewShower.removeView(views.get(idx));
		idx = nextIdx;
		viewShower.addView(views.get(nextIdx));
		views.get(nextIdx).setAnimation(transIn);
	}

	/**
	 * Shows the view whose tag matches the clicked menu button
	 */
	@Override
	public void onClick(View v) {

		int x = 0;

		Button b  = (Button) v;

		if(!b.getText().toString().equalsIgnoreCase("null")){
			for (View view : views) {
				// Tags are compared as strings ignoring case; with no match, or the "null" label,
				// x stays 0 and the first view is shown.
				if(("" + view.getTag()).equalsIgnoreCase(b.getText().toString())){
					x = views.indexOf(view);
					break;
				}
			}
		}
	
		setView(x);
		// The slider is moved to the same page so its counter and position match the shown view.
		slider.setPage(x);
		toolbar.hide();
	}

	public void toogleToolbar(){
		if(toolbar.getVisibility()==View.VISIBLE){
			toolbar.hide();
		} else {
			toolbar.show();
		}
	}
	
	public MenuToolbar getToolbar(){
		return toolbar;
	}
}
