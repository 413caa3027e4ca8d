/*
 * Shows an image fetched from a URL, with a centred progress bar while loading and a text message
 * on failure. setImage starts the download at once; setImageWithDownloadButton first shows a
 * button whose click starts it. Each download runs run() on a new worker thread, which decodes the
 * stream and posts the result back to the main looper through handler. The thread field marks the
 * latest download, so results of older ones are dropped, and listeners hear started, finish or
 * failed for each download.
 */
package boge.myLib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadedImageView extends RelativeLayout implements Runnable{

	private ProgressBar progress;
	private ImageView imageView;
	private TextView textView;
	private Button downloadButton;
	
	private LayoutParams textViewParams;
	private LayoutParams progressParams;
	private LayoutParams imageViewParams;
	private LayoutParams downloadButtonParams;
	
	/**
	 * Address the current or next download reads; run() uses it, so it must be set before a thread
	 * starts.
	 */
	private URL url;
	private Bitmap bitmap;
	
	/**
	 * Latest download thread; posted results compare against it and return early when another
	 * download has replaced it.
	 */
	private Thread thread;
	
	private Handler handler;
	
	private List<DownloadedImageListener> listeners = new ArrayList<DownloadedImageListener>();
	
	public DownloadedImageView(Context context) {
		super(context);
		
		this.downloadButton = new Button(context);
		this.progress = new ProgressBar(context);
		this.imageView = new ImageView(context);
		this.textView = new TextView(context);
		// Bound to the main looper so posts from worker threads run where views may be changed.
		this.handler = new Handler(Looper.getMainLooper());
		
		this.textViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.progressParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.imageViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.downloadButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		
		this.downloadButton.setText("Download");
		
		this.downloadButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		
		// All four children overlap in the centre, so visibility alone chooses which one shows.
		this.imageView.setVisibility(INVISIBLE);
		this.progress.setVisibility(INVISIBLE);
		this.textView.setVisibility(INVISIBLE);
		this.downloadButton.setVisibility(INVISIBLE);
		
		
		this.addView(this.downloadButton, this.downloadButtonParams);
		this.addView(this.textView, this.textViewParams);
		this.addView(this.progress, this.progressParams);
		this.addView(this.imageView, this.imageViewParams);
	}

	
	public void setImage(String address) throws MalformedURLException{
		this.url = new URL(address);
		
		this.textView.setVisibility(INVISIBLE);
		this.imageView.setVisibility(INVISIBLE);
		this.progress.setVisibility(VISIBLE);
		
		
		// Listeners are told before the thread starts, on the caller's thread.
		fireOnDownloadingStarted();
		this.thread = new Thread(this);
		thread.start();
	}

	public void setImageWithDownloadButton(String address) throws MalformedURLException{
		this.downloadButton.setOnClickListener(new DownloadButtonListener(address));
		this.downloadButton.setVisibility(VISIBLE);
	}
	
	
	public void addDownloadedImageListener(DownloadedImageListener listener){
		this.listeners.add(listener);
	}
	public void removeDownloadedImageListener(DownloadedImageListener listener){
		this.listeners.remove(listener);
	}
	
	private void fireOnDownloadingStarted(){
		for(DownloadedImageListener l : this.listeners)
			l.onDownloadingStarted(this);
	}
	private void fireOnDownloadingFinish(){
		for(DownloadedImageListener l : this.listeners)
			l.onDownloadingFinish(this);
	}
	private void fireOnDownloadingFailed(){
		for(DownloadedImageListener l : this.listeners)
			l.onDownloadingFailed(this);
	}
	
	public URL getUrl(){
		return this.url;
	}
	
	
	public Bitmap getBitmap(){
		// Null until a download finishes; it is set on the main thread.
		return bitmap;
	}
	
	@Override
	public void run(){
		// Runs on the worker thread, so views are changed only through handler posts. Only the
		// latest download may show its result.
		final Thread download = Thread.currentThread();
		InputStream input;
		try {
			input = url.openStream();
			final Bitmap downloaded = BitmapFactory.decodeStream(input);
			input.close();
			// decodeStream returns null for data it cannot decode, which is sent down the same
			// failure path as a network error.
			if(downloaded == null) throw new IOException("Not an image: " + url);
			handler.post(new Runnable(){
				public void run(){
					if(thread != download) return;
					bitmap = downloaded;
					imageView.setVisibility(VISIBLE);
					progress.setVisibility(INVISIBLE);
					imageView.setImageBitmap(bitmap);
					fireOnDownloadingFinish();
				}
			});
		} catch (MalformedURLException e) {
			showError("Invalid URL");
			e.printStackTrace();
		} catch (IOException e) {
			showError("Unable to download image");
			e.printStackTrace();
		}
	}
	
	// views may only be touched on the main thread
	private void showError(final String message){
		// Captures the worker thread here, since the post runs later on the main thread where
		// currentThread differs.
		final Thread download = Thread.currentThread();
		handler.post(new Runnable(){
			public void run(){
				if(thread != download) return;
				textView.setText(message);
				textView.setVisibility(VISIBLE);
				progress.setVisibility(INVISIBLE);
				fireOnDownloadingFailed();
			}
		});
	}
	
	
	
	
	
	
	
	
	
	private class DownloadButtonListener implements View.OnClickListener{

		public DownloadButtonListener(String address) throws MalformedURLException{
			// Sets the outer url when the button is set up, not on click, so getUrl already
			// returns it before any download.
			url = new URL(address);
		}
		
		
		@Override
		public void onClick(View v) {
			// Same sequence as setImage, minus URL parsing, which the constructor already did.
			downloadButton.setVisibility(INVISIBLE);
			textView.setVisibility(INVISIBLE);
			imageView.setVisibility(INVISIBLE);
			progress.setVisibility(VISIBLE);
			
			fireOnDownloadingStarted();
			thread = new Thread(DownloadedImageView.this);
			thread.start();
		}
		
	}
	
	
	public static interface DownloadedImageListener{
		public void onDownloadingStarted(DownloadedImageView view);
		public void onDownloadingFinish(DownloadedImageView view);
		public void onDownloadingFailed(DownloadedImageView view);
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
}
