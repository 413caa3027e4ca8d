/*
 * Plays a slideshow of images stacked in the centre, each fading in and then out, one at a time.
 * Images are added as hidden views; start shows the first, and onAnimationEnd drives the rest by
 * chaining a fade-out after each fade-in and moving to the next image after each fade-out. In LOOP
 * mode it wraps to the first image; in NORMAL mode it stops after the last and reports finish.
 * Listeners hear start, each shown index, loops and finish.
 */
package boge.myLib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer extends RelativeLayout implements Animation.AnimationListener{
	
	/**
	 * Index into imageViews of the image being animated; stop sets it to the list size as an end
	 * marker.
	 */
	private int current;
	
	private List<ImageView> imageViews;
	private List<ImageViewerListener> listeners;
	
	private AlphaAnimation in;
	private AlphaAnimation out;
	
	private final Mode mode;
	/**
	 * Length of each fade in milliseconds, so each image is on screen for twice this value.
	 */
	private final long ms;
	
	public ImageViewer(Context context, Mode mode, long delay) {
		super(context);
		this.mode = mode;
		this.ms = delay;
		
		this.imageViews = new ArrayList<ImageView>();
		this.listeners = new ArrayList<ImageViewerListener>();
	}
	
	
	public void addImageViewerListener(ImageViewerListener listener){
		this.listeners.add(listener);
	}
	public void removeImageViewerListener(ImageViewerListener listener){
		this.listeners.remove(listener);
	}
	
	public void addImage(Bitmap bitmap){
		ImageView view = new ImageView(this.getContext());
		view.setImageBitmap(bitmap);
		view.setVisibility(RelativeLayout.INVISIBLE);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		this.addView(view, params);
		this.imageViews.add(view);
		
	}
	public void addImage(int resId){
		ImageView view = new ImageView(this.getContext());
		view.setImageResource(resId);
		view.setVisibility(RelativeLayout.INVISIBLE);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		this.addView(view, params);
		this.imageViews.add(view);
	}
	
	public int getCurrentImage(){
		return this.current;
	}
	
	public long getDelay(){
		return this.ms;
	}
	
	public Mode getMode(){
		return this.mode;
	}
	
	
	
	
	
	/**
	 * Needs at least one added image, since it reads index 0.
	 */
	public void start(){
		this.current = 0;
		this.in = new AlphaAnimation(0f, 1f);
		this.in.setDuration(this.ms);
		this.in.setAnimationListener(this);
		
		this.imageViews.get(this.current).setVisibility(RelativeLayout.VISIBLE);
		this.imageViews.get(this.current).setAnimation(this.in);
		
		this.fireOnStart();
	}
	public void stop(){
		// Takes effect at the next animation end, which then returns early; the image on screen
		// finishes its current fade first.
		this.current = this.imageViews.size();
	}
	
	private void fireOnFinish(){
		for(ImageViewerListener l : this.listeners)
			l.onFinish(this);
	}
	private void fireOnLoop(){
		for(ImageViewerListener l : this.listeners)
			l.onLoop(this);
	}
	private void fireOnStart(){
		for(ImageViewerListener l : this.listeners)
			l.onStart(this);
	}
	private void fireOnImageChanged(int i){
		for(ImageViewerListener l : this.listeners)
			l.onImageChanged(this, i);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// stop() moves current past the last image, which ends the slideshow here.
		if(this.current >= this.imageViews.size())
			return;
		// The fade-in finished, so the image is now fully shown. Chain the fade-out, then report
		// its index, so that a listener may stop().
		if(animation == this.in){
			this.out = new AlphaAnimation(1f, 0f);
			this.out.setAnimationListener(this);
			this.out.setDuration(this.ms);
			
			this.imageViews.get(this.current).setAnimation(this.out);
			this.fireOnImageChanged(current);
		}else{
			this.in = new AlphaAnimation(0f, 1f);
			this.in.setAnimationListener(this);
			this.in.setDuration(this.ms);
			
			// The faded-out image is hidden before the next one is shown, so only one is visible
			// at a time.
			this.imageViews.get(this.current).setVisibility(RelativeLayout.INVISIBLE);
			
			// Example with three images: after the fade-out of index 0 or 1, current moves to 1 or
			// 2; after index 2 it goes back to 0 in LOOP mode, or stays at 2 with onFinish in
			// NORMAL mode.
			if(this.current < this.imageViews.size() - 1){
				this.current+=1;
				this.imageViews.get(this.current).setVisibility(RelativeLayout.VISIBLE);
				this.imageViews.get(this.current).setAnimation(this.in);
			}else if(this.current == this.imageViews.size() - 1)
				if(this.mode == Mode.LOOP){
					this.current = 0;
					this.imageViews.get(this.current).setVisibility(RelativeLayout.VISIBLE);
					this.imageViews.get(this.current).setAnimation(this.in);
					this.fireOnLoop();
				}else
					this.fireOnFinish();
			
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}

	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	public enum Mode{
		LOOP, NORMAL;
	}

	/*
	 ==========================================================================
	 * 		ImageViewerListener
	 ==========================================================================
	 */
	public interface ImageViewerListener{
		
		public void onStart(ImageViewer source);
		public void onFinish(ImageViewer source);
		public void onLoop(ImageViewer source);
		public void onImageChanged(ImageViewer source, int newImage);
		
	}
	
	
	
	
	
	
	
}
