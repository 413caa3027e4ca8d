/*
 * Counts app starts in a small file under the given folder. When the count reaches COUNT, it shows
 * a dialog asking the user to rate the app, with a button that opens the app's store page. check()
 * reads and advances the counter on each call. The dialog's buttons decide whether the count ever
 * moves past COUNT.
 */
package boge.astronomy.global.gui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import boge.astronomy.global.logic.FileManager;

public class CustomerDialog extends Dialog implements View.OnClickListener
{
	private final Activity activity;
	private static CustomerDialog instance;
	private String marketLink;
	/**
	 * At this count the dialog shows and the counter is not advanced, so each later check() shows
	 * it again until "Ok" writes 31.
	 */
	private static final int COUNT=30;
	private String folder;
	
	//Components
	private ScrollView scroll;
	private TableLayout table;
	private TextView text;
	private Button ok;
	private Button cancel;
	
	public CustomerDialog(Activity activity,String folder)
	{
		super(activity);
		this.activity=activity;
		this.folder=folder;
		// Package.toString() gives "package " plus the name; the substring keeps text up to the
		// second dot and the split drops the word "package", so "package com.example.app" becomes
		// "com.example". The name needs at least two dots.
		marketLink=activity.getClass().getPackage().toString();
		marketLink=marketLink.substring(0,marketLink.indexOf(".",marketLink.indexOf(".")+1));
		marketLink="market://details?id="+marketLink.split(" ")[1];
		scroll=new ScrollView(activity);
		table=new TableLayout(activity);
		text=new TextView(activity);
		ok=new Button(activity);
		cancel=new Button(activity);
		setTitle("Thank you!");
		setContentView(scroll);
		scroll.addView(table);
		table.addView(text);
		table.addView(ok);
		table.addView(cancel);
		text.setText("Dear user!\n" +
				"Thanks for downloading our apps from Kestrel Studio. " +
				"We would appreciate if you could take one moment to leave a comment and rate our apps.\n" +
				"Regards\n" +
				"Kestrel Studio");
		ok.setText("Ok");
		cancel.setText("Not now");
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	/**
	 * Will check whether the activity should display a dialog
	 * @param activity - The activity the user is in
	 * @param folder - The folder the app is situated
	 */
	public static void check(Activity activity,String folder)
	{
		try
		{
			// The counter is kept as a string, and a missing file starts it at "1".
			Object count=FileManager.readObject(activity, folder+"/customerCheck.data");
			if(count==null)
			{
				FileManager.writeObject(activity, folder+"/customerCheck.data", "1");
				count="1";
			}
			int nr=Integer.valueOf(count.toString());
			Log.d("Kestrel", "Number of startups: " + nr);
			if(nr==COUNT)
			{
				instance=new CustomerDialog(activity,folder);
				instance.show();
			}
			else
				FileManager.writeObject(activity, folder+"/customerCheck.data", Integer.toString(++nr));
		}
		catch(NumberFormatException e)
		{
			// Reached when the stored value is not an integer; no dialog shows then.
			Log.d("Kestrel", "User has rated this app");
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) 
	{
		if(v==ok)
		{
			// Writing 31 pushes the count past COUNT, so check() never matches it again. Any other
			// view, such as "Not now", only dismisses.
			FileManager.writeObject(activity, folder+"/customerCheck.data", "31");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app opens the market link.
				e.printStackTrace();
			}
		}
		dismiss();
	}
}
