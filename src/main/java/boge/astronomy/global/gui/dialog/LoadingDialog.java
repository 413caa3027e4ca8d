package boge.astronomy.global.gui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a ProgressDialog on its own looper thread; hide() posts the dismissal to that thread.
 */
public class LoadingDialog implements Runnable
{
	private volatile Handler handler;
	private Thread thread;
	private ProgressDialog dialog;
	private Context context;
	private final String title;
	private final String text;
	private static LoadingDialog instance;
	
	private LoadingDialog(Context context,String title,String text)
	{
		this.context=context;
		this.title=title;
		this.text=text;
	}
	@Override
	public void run() 
	{
		// A Handler needs a looper on this thread. loop() blocks, keeping the thread alive to
		// receive hide().
		Looper.prepare();
		dialog=new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(text);
		dialog.show();
		handler=new Handler(Looper.myLooper());
		Looper.loop();
	}
	public void show()
	{
		thread=new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	public void hide()
	{
		// handler is set only once run() has shown the dialog, so hide() waits for it.
		while(handler==null) Thread.yield();
		handler.post(new Runnable() 
		{	
			@Override
			public void run() 
			{
				if(dialog.isShowing())
					dialog.dismiss();
				// The thread has nothing more to receive; ending its loop ends it.
				Looper.myLooper().quitSafely();
			}
		});
	}
	/**
	 * Initiate a loading dialog
	 * View the dialog through getInstance()
	 * @param context - The context of the loading dialog
	 * @param title - The title of the dialog
	 * @param text - The message to be displayed on the dialog
	 */
	public static void initialize(Context context,String title,String text)
	{
		// Replaces any earlier instance; nothing is shown until show() is called.
		instance=new LoadingDialog(context,title,text);
	}
	/**
	 * Return the instance of the loading dialog which has been initiated with the initialize() method.
	 * See initialize() for creating the loading dialog
	 * @return The instance of the initiated loading dialog.
	 */
	public static LoadingDialog getInstance()
	{
		return instance;
	}
}
