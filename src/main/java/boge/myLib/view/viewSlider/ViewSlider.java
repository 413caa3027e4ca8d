/*
 * Shows one view of a list at a time above a Slider and moves between them by horizontal swipe, by
 * the slider, or by a menu toolbar with one button per view, labelled with the view's tag. Every
 * page change goes through setView, which animates the old view out to the left and the new one in
 * from the right. Slider keeps its own page position, which onClick updates through setPage.
 */
package boge.myLib.view.viewSlider;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import boge.myLib.view.toolbar.MenuToolbar;

import java.util.List;

public class ViewSlider extends RelativeLayout implements View.OnTouchListener, View.OnClickListener{
	
	private final Slider slider;
	private final RelativeLayout viewShower;
	private RelativeLayout.LayoutParams viewShowerParams, sliderParams; 
	private TranslateAnimation transIn, transOut;
	private int idx = 0, duration = 800;
	private float x0;
	private final List<? extends View> views;
	private final MenuToolbar toolbar;
	
	public ViewSlider(Context context, List<? extends View> viewList){
		super(context);
		views = viewList;
		viewShowerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sliderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		slider = new Slider(context, this, views);
		viewShower = new RelativeLayout(context);
		// With this view as root, the toolbar sits at the bottom of the slider area and starts
		// hidden.
		toolbar = new MenuToolbar(this);
		slider.setId(1);
		viewShower.setOnTouchListener(this);
		
		for (View view : views) {
			Button button = new Button(context);
			// add in toolbar if there is a tag
			if(view.getTag() != null){
				button.setOnClickListener(this);
				button.setText("" + view.getTag());	
			}else{
				// Untagged views still get a button, but it has no click listener, so tapping it
				// does nothing.
				button.setText("Each view need to have a Tag to use this function");
			}					
			toolbar.addMenuItem(button);
		}					
		
		viewShowerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		viewShowerParams.addRule(RelativeLayout.ABOVE, slider.getId());
		sliderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.addView(viewShower, viewShowerParams);
		this.addView(slider, sliderParams);
		// The first view is shown at start, so the list must not be empty.
		viewShower.addView(views.get(0));
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			x0 = event.getX();
		}else if (event.getAction() == MotionEvent.ACTION_UP){			
			// A finger lifting left of where it went down, for example from 300 to 100, shows the
			// next view; any other swipe, even one with no movement, shows the previous view,
			// within the list's bounds.
			if(event.getX() < x0){				
				if(idx < views.size() - 1)	{						
					setView(idx + 1);
				}
			}else{				
				if(idx > 0)	{					
					setView(idx - 1);
				}
			}				
		}
		return true;
	}
	
	public void setViewShowerBackground(int resourceID){
		viewShower.setBackgroundResource(resourceID);
	}
	
	public void setView(int index){		
		transOut = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -1000 ,
				   						  Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		transIn = new TranslateAnimation(Animation.ABSOLUTE, 1000, Animation.ABSOLUTE, 0 ,
					  					 Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		transOut.setDuration(duration);
		transIn.setDuration(duration);		
		// The old view leaves 1000 pixels to the left and the new one enters from 1000 to the
		// right, both over 800 ms.
		views.get(idx).setAnimation(transOut);
		viewShower.removeView(views.get(idx));
		idx = index;
		viewShower.addView(views.get(idx));
		views.get(idx).setAnimation(transIn);
	}

	@Override
	public void onClick(View v) {
		Button b = (Button) v;
		int idx = 0;
		// If no tag matches the button text, ignoring case, idx stays 0 and the first view is
		// shown; the first match wins.
		if(!b.getText().toString().equalsIgnoreCase("null")){
			for (View view : views) {
				if(view.getTag() != null && view.getTag().toString().equalsIgnoreCase(b.getText().toString())){
					idx = views.indexOf(view);
					break;
				}
			}			
		}
		setView(idx);
		// Keeps the slider's label and position in step with the page chosen here.
		slider.setPage(idx);
		toolbar.hide();
	}
	
	public void toogleToolbar(){
		if(toolbar.getVisibility() == View.VISIBLE){
			toolbar.hide();
		}else{
			toolbar.show();
		}
	}
	
	public MenuToolbar getToolbar() {
		return toolbar;
	}

}
