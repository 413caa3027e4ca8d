/*
 * Shows a one-line message banner that slides in from the right edge of the screen and back out.
 * The constructor adds the banner, hidden, to the bottom of the given parent; show starts the
 * slide-in, and onAnimationEnd chains the slide-out after it and hides the banner once that ends.
 * Color picks a background drawable and Duration sets the length of each slide.
 */
package boge.myLib.view;

import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boge.myLib.R;

public class SlidingMessageView extends RelativeLayout implements Animation.AnimationListener{

	
	private TextView textView;
	
	private RelativeLayout.LayoutParams params;
	private RelativeLayout.LayoutParams textViewParams;
	
	private TranslateAnimation transIn;
	private TranslateAnimation transOut;
	
	/**
	 * Milliseconds for each slide; the message is in motion the whole time, so it is shown for
	 * twice this value.
	 */
	private int translationTime;
	/**
	 * Display width in pixels, used as the offscreen start and end x offset of the slides.
	 */
	private int screenWidth;
	
	public SlidingMessageView(RelativeLayout parent, String message) {
		this(parent, message, Color.WHITE);
	}
	
	public SlidingMessageView(RelativeLayout parent, String message, Duration duration) {
		this(parent, message, Color.WHITE, duration);
	}
	
	public SlidingMessageView(RelativeLayout parent, String message, Color color){
		this(parent, message, color, Duration.MEDIUM);
	}

	public SlidingMessageView(RelativeLayout parent, String message, Color color, Duration duration){
		super(parent.getContext());
		// SHORT gives 2500 ms, LONG 8000 ms and MEDIUM, like any other value, 5000 ms.
		this.translationTime = getTime(duration);
		this.textView = new TextView(this.getContext());
		this.params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.screenWidth = ((WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		
		this.params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		this.textView.setText(message);
		// Text is always black whatever background colour is chosen.
		this.textView.setTextColor(android.graphics.Color.BLACK);
		this.addView(this.textView, this.textViewParams);
		
		this.setPadding(45, 0, 0, 0);
		
		this.setVisibility(RelativeLayout.INVISIBLE);
		
		this.setBackgroundResource(this.getBackground(color));
		// Adding itself to the parent here means a banner needs no further setup before show.
		parent.addView(this, this.params);
	}
	
	public void show(){
		this.transIn = new TranslateAnimation(TranslateAnimation.ABSOLUTE, screenWidth, 
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.ABSOLUTE, 0);
		this.transIn.setDuration(translationTime);
		this.transIn.setAnimationListener(this);
		this.setAnimation(transIn);
		this.setVisibility(RelativeLayout.VISIBLE);
	}
	
	public void hide(){
		this.setVisibility(RelativeLayout.INVISIBLE);
	}
	
	
	@Override
	public void onAnimationEnd(Animation anim) {
		// The slide-out starts only when the slide-in ends; any other finished animation is taken
		// as the slide-out ending and hides the banner.
		if(anim == this.transIn){
			this.transOut = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, 
					TranslateAnimation.ABSOLUTE, screenWidth, 
					TranslateAnimation.ABSOLUTE, 0, 
					TranslateAnimation.ABSOLUTE, 0);
			this.transOut.setDuration(translationTime);
			this.transOut.setAnimationListener(this);
			this.setAnimation(transOut);
		}else{
			this.hide();
		}
	}
	
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
	
	
	
	
	
	
	
	
	
	
	/**
	 * Maps each colour to its drawable; unlisted values fall back to the white one.
	 */
	private int getBackground(Color color){
		int res;
		switch(color){

		case BLUE:
			res = R.drawable.sliding_message_blue;
			break;
		case RED:
			res = R.drawable.sliding_message_red; 
			break;
		case YELLOW:
			res = R.drawable.sliding_message_yellow; 
			break;
		case GREEN:
			res = R.drawable.sliding_message_green;
			break;
		case WHITE:
			res = R.drawable.sliding_message_white;
			break;
		default:
			res = R.drawable.sliding_message_white;
			
		}
		return res;
	}
	
	private int getTime(Duration duration){
		int time = 5000;
		switch(duration){

		case SHORT:
			time = 2500;
			break;
		case LONG:
			time = 8000;
			break;
		}
		return time;
	}










	public enum Color{
		BLUE, RED, YELLOW, GREEN, WHITE;
	}
	
	public enum Duration{
		SHORT, MEDIUM, LONG;
	}
	
	
}
