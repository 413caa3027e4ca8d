/*
 * Horizontal jog control that pages through a ViewSlider. The button rests at the centre; while it
 * is dragged off centre, every move event adds an amount proportional to the offset to a
 * fractional position, whose integer part is the page index, and the button snaps back to centre
 * on release. Page changes are pushed to ViewSlider.setView, and ViewSlider calls setPage back
 * when a page is chosen from its toolbar. A tap shorter than 200 ms toggles the toolbar.
 */
package boge.astronomy.astronomyCalendar.gui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import boge.astronomy.R;

import java.util.List;

public class Slider extends RelativeLayout implements View.OnTouchListener {

	/**
	 * Components
	 */
	private final ViewSlider viewSlider;
	private final List<? extends View> views;
	private Button button;

	/**
	 * Parameters
	 */
	private int index = 0, prevIndex = 0;
	/**
	 * Pixels of offset per page per move event: at 100 px right of centre each event adds 100/5000
	 * = 0.02, so fifty events advance one page.
	 */
	private double sensitivity = 5000;
	private double percent;
	private int padding;
	private int max, min; 
	private long t0;
	
	public Slider( Context context, ViewSlider viewSlider, List<? extends View> views ) {
		super(context);
		
		this.views = views;
		this.viewSlider = viewSlider;
		
		// Prepare slider button
		button = new Button(context);
		button.setOnTouchListener(this);
		button.setBackgroundResource(android.R.drawable.toast_frame);
		button.setText("1" + "/" + views.size());
		
		addView(button);
		
		// Prepare slider background
		setOnTouchListener(this);
		setBackgroundResource(R.drawable.slider);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure (widthMeasureSpec, heightMeasureSpec);

		// max is computed only while still zero; the button travels from 0 to the width minus the
		// button's width, and the centre is half of that.
		if(max==0){
			max = getWidth()-button.getWidth();
			min = 0;
			
			padding = max/2;
			setPadding(padding,0,0,0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent m) {
		// Dragging is handled before the timing check, so on ACTION_UP the button has already
		// snapped back to centre.
		dragV2(v, m);
		if(m.getAction()==MotionEvent.ACTION_DOWN){
			t0=System.currentTimeMillis();
		} 
		else if(m.getAction()==MotionEvent.ACTION_UP && (System.currentTimeMillis()-t0)<200){
			viewSlider.toogleToolbar();
		}
		return true;
	}
	
	/**
	 * Precise version
	 */
	private void dragV2(View v, MotionEvent m){
		if(m.getAction()==MotionEvent.ACTION_MOVE || m.getAction()==MotionEvent.ACTION_DOWN){

			// Touches on the background report x relative to the slider, touches on the button
			// relative to the button, so the button case adds the current left padding to get a
			// slider coordinate.
			if(v==this){
				padding = (int) (m.getX()-button.getWidth()/2);
			} else{
				padding = (int) (getPaddingLeft() + m.getX() - button.getWidth()/2);
			}

			if(padding>min && padding<max){
				 setPadding(padding,0,0,0);	
			}
			
			/**
			 * Set index depending on button position
			 */
			if((percent + (padding-max/2)/sensitivity)<views.size() && (percent + (padding-max/2)/sensitivity)>0.0){
				percent += (padding-max/2)/sensitivity;
				index = (int) percent;
		
				if(index!=prevIndex){
					viewSlider.setView(index);
					button.setText((index+1) + "/" + views.size());
					prevIndex = index;
					
					// A page change closes an open toolbar.
					if(viewSlider.getToolbar().getVisibility()==View.VISIBLE){
						viewSlider.toogleToolbar();

					}
				}
			}
		} else if(m.getAction()==MotionEvent.ACTION_UP){
			padding = max/2;
			setPadding(padding,0,0,0);
		}
	}
	
	public void setPage(int page){
		index = page;
		prevIndex = page;
		// Adding 0.5 puts the position mid-page, so a slight drag either way does not change the
		// page at once.
		percent = (page) + 0.5;
		button.setText((index+1) + "/" + views.size());
	}
}
