/*
 * Builds a bar that adds itself, hidden, to a parent RelativeLayout and slides in and out by 1000
 * pixels along its TranslateDirection, the way it moves when shown. The direction fixes both the
 * edge it is pinned to and both animations. UP pins it to the bottom so it rises into view, and
 * DOWN pins it to the top so it drops in. Subclasses fill the bar, while show(), hide() and
 * toogle() run 400 ms animations.
 */
package boge.astronomy.global.gui.toolbar;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import boge.astronomy.global.enums.TranslateDirection;

public class Toolbar extends RelativeLayout 
{
	/**
	 * Distance in pixels the bar travels; Animation.ABSOLUTE takes values as pixel offsets.
	 */
	private final int transValue=1000;
	private final TranslateDirection direction;
	private RelativeLayout.LayoutParams params;
	
	/**
	 * Will create an empty toolbar with the specified translate direction
	 * @param view - The view in which the toolbar is added to
	 * @param direction - The translate direction for the animation
	 */
	public Toolbar(RelativeLayout view,TranslateDirection direction)
	{
		super(view.getContext());
		this.direction=direction;
		params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		// A null direction throws NullPointerException here, as switching on a null enum does in
		// Java.
		switch(direction)
		{
			case UP: params.addRule(ALIGN_PARENT_BOTTOM);break;
			case DOWN: params.addRule(ALIGN_PARENT_TOP);break;
			case LEFT: params.addRule(ALIGN_PARENT_RIGHT);break;
			case RIGHT: params.addRule(ALIGN_PARENT_LEFT);break;
		}
		view.addView(this, params);
		setBackgroundResource(android.R.drawable.bottom_bar);
		setVisibility(INVISIBLE);
	}
	/**
	 * Will show the toolbar with a short animation
	 */
	public void show()
	{
		TranslateAnimation trans=initTransIn();
		trans.setDuration(400);
		setAnimation(trans);
		setVisibility(VISIBLE);
		// Raises the bar above siblings added after it, so it is not drawn under them.
		bringToFront();
	}
	/**
	 * Will hide the toolbar with a short animation
	 */
	public void hide()
	{
		TranslateAnimation trans=initTransOut();
		trans.setDuration(400);
		setAnimation(trans);
		setVisibility(INVISIBLE);
	}
	/**
	 * Will toogle the toolbar with a short animation
	 */
	public void toogle()
	{
		if(getVisibility()==VISIBLE)
			hide();
		else
			show();
	}
	/**
	 * Start offsets are plus or minus transValue and end offsets 0, so for DOWN the bar begins
	 * 1000 pixels above its place. initTransOut swaps start and end.
	 */
	private TranslateAnimation initTransIn()
	{
		TranslateAnimation trans=null;
		switch(direction)
		{
			case UP: trans=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,transValue, Animation.ABSOLUTE,0);break;
			case DOWN: trans=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,-transValue, Animation.ABSOLUTE,0);break;
			case LEFT: trans=new TranslateAnimation(Animation.ABSOLUTE,transValue, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0);break;
			case RIGHT: trans=new TranslateAnimation(Animation.ABSOLUTE,-transValue, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0);break;
		}
		return trans;
	}
	private TranslateAnimation initTransOut()
	{
		TranslateAnimation trans=null;
		switch(direction)
		{
			case UP: trans=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,transValue);break;
			case DOWN: trans=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0, Animation.ABSOLUTE,-transValue);break;
			case LEFT: trans=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,transValue, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0);break;
			case RIGHT: trans=new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,-transValue, Animation.ABSOLUTE,0, Animation.ABSOLUTE,0);break;
		}
		return trans;
	}
	
}
