/*
 * A bar that attaches itself to the bottom of a given RelativeLayout, starts invisible, and slides
 * up into view or down out of it. A static list shared by all instances lets callers hide every
 * visible toolbar at once or ask whether any is showing. The attach and detach callbacks keep that
 * list in step with the windows.
 */
package boge.myLib.view.toolbar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class Toolbar extends RelativeLayout{

	/**
	 * This holds every toolbar constructed, less those that have left their window, so the static
	 * helpers below see all that can show.
	 */
	private static List<Toolbar> toolbars = new ArrayList<Toolbar>();
	/**
	 * Vertical offset in pixels from which show slides the bar up and to which hide slides it
	 * down; duration is in milliseconds.
	 */
	private final int transValue = 1000;
	private final int duration = 400;
	private RelativeLayout.LayoutParams params;
	
	public Toolbar(RelativeLayout root) {
		super(root.getContext());
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);				
		// Registered before attaching, so onAttachedToWindow finds it already listed and does not
		// add it twice.
		toolbars.add(this);
		root.addView(this, params);
		this.setBackgroundResource(android.R.drawable.bottom_bar);	
		this.setVisibility(View.INVISIBLE);
	}
	
	public void show(){
		TranslateAnimation a = initTransIn();
		a.setDuration(duration);
		this.setAnimation(a);
		this.setVisibility(View.VISIBLE);
		// Moves the bar above its siblings in the root, so views added later do not cover it.
		this.bringToFront();
	}
	
	public void hide(){	
		TranslateAnimation a = initTransOut();
		a.setDuration(duration);
		this.setAnimation(a);
		this.setVisibility(View.INVISIBLE);
	}
	
	public void toogle(){
		if(this.getVisibility() == VISIBLE){
			hide();
		}else{
			show();
		}
	}
    
    private TranslateAnimation initTransIn(){    	
    	return new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
    								  Animation.ABSOLUTE, transValue, Animation.ABSOLUTE, 0);
    }
    
    private TranslateAnimation initTransOut(){
    	return new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					   				  Animation.ABSOLUTE, 0, Animation.ABSOLUTE, transValue);
    }
    
    @Override
    protected void onAttachedToWindow(){
    	super.onAttachedToWindow();
    	if (!toolbars.contains(this)) toolbars.add(this);
    }
    
    @Override
    protected void onDetachedFromWindow(){
    	super.onDetachedFromWindow();
    	// Its activity is gone, for example after a rotation.
    	toolbars.remove(this);
    }
    
    public static void hideAllToolbars(){
    	for (Toolbar t : toolbars){
    		// Only visible bars are hidden, so hidden ones do not replay the slide-out animation.
    		if (t.getVisibility() == VISIBLE){
    			t.hide();
    		}
    	}    	   	
    }
    
    public static boolean isSomeToolbarsShowing(){
    	for (Toolbar t : toolbars){
    		if (t.getVisibility() == VISIBLE){
    			return true;
    		}
    	}    	
    	return false;
    }	
	
}
