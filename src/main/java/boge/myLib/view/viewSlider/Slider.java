/*
 * A drag control for ViewSlider: the button's offset from the bar's centre sets a speed, and each
 * move event adds that speed to a fractional page position whose whole part picks the view.
 * Releasing snaps the button back to the centre. A touch shorter than 200 ms toggles the menu
 * toolbar.
 */
package boge.myLib.view.viewSlider;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import boge.myLib.R;

import java.util.List;

public class Slider extends RelativeLayout implements View.OnTouchListener{
		
	private final List<? extends View> views;
	private int index = 0, padding, min, max, prevIndex = 0;
	private double sensitivity = 5000, percent;
	private final ViewSlider viewSlider;
	private Button button;
	private long t0;
	
	public Slider(Context context, ViewSlider viewSlider, List<? extends View> views){
		super(context);		
		this.views = views;
		this.viewSlider = viewSlider;
		button = new Button(context);
		button.setOnTouchListener(this);
		button.setBackgroundResource(android.R.drawable.toast_frame);
		button.setText("1" + "/" + views.size());		
		this.addView(button);
		this.setOnTouchListener(this);
		this.setBackgroundResource(R.drawable.slider);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Worked out once: the button's left padding may run from 0 to the width left beside it,
		// and it starts centred.
		if(max == 0){
			max = this.getWidth() - button.getWidth();
			min = 0;
			padding = max/2;
			this.setPadding(padding, 0, 0, 0);
		}
	}	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dragV2(v, event);				
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			t0 = System.currentTimeMillis();
		}else if (event.getAction() == MotionEvent.ACTION_UP){
			if((System.currentTimeMillis() - t0 < 200)){
				viewSlider.toogleToolbar();
			}				
		}
		return true;
	}
	
	private void dragV2(View v, MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN){
			if(v == this){
				// Touches on the bar arrive in bar coordinates and touches on the button in button
				// coordinates, hence the added padding; half the button width centres it under the
				// finger.
				padding = (int) (event.getX() - button.getWidth()/2);
			}else{
				padding = (int) (this.getPaddingLeft() + event.getX() - button.getWidth()/2);
			}			
			if(padding > min && padding < max){
				this.setPadding(padding, 0, 0, 0);
			}
			// Example: max 600 and padding 400 add (400 - 300) / 5000 = 0.02 per event, so fifty
			// such events move one page; a step leaving the range 0 to the view count is dropped.
			if(percent + (padding - max/2)/sensitivity < views.size() && percent + (padding - max/2)/sensitivity > 0){
				percent += (padding - max/2)/sensitivity;				
				index = (int) percent;
				if(index != prevIndex){					
					viewSlider.setView(index);
					button.setText((index+1) + "/" + views.size());
					prevIndex = index;
					if(viewSlider.getToolbar().getVisibility() == View.VISIBLE){
						viewSlider.toogleToolbar();
					}
				}
			}			
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			padding = max/2;
			this.setPadding(padding, 0, 0, 0);
		}
	}

	public void setPage(int index){
		this.index = index;
		prevIndex = index;
		// Puts the position mid-page, so a small drag either way does not change the page at once.
		percent = index + 0.5;
		button.setText((index+1) + "/" + views.size());
	}
	
	
}
