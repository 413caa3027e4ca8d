/*
 * Counts app startups in a small file and, on the thirtieth, asks the user to rate the app,
 * opening the store page for the caller's package prefix. check is the entry point, meant to run
 * once per startup. Ok writes a value past the threshold, so the prompt is not reached again. Not
 * now leaves the counter at the threshold, so the next startup asks again.
 */
package boge.myLib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import boge.myLib.services.FileService;

public class CustomerDialog extends Dialog implements OnClickListener {
	private static final int COUNT = 30;
	private static CustomerDialog instance;
	private final Activity activity;
	private String folder;
	private String marketLink;
	private ScrollView scroll;
	private TableLayout table;
	private Button ok, cancel;
	private TextView text;

	public CustomerDialog(Activity activity, String folder) {
		super(activity);

		this.activity = activity;
		this.folder = folder;

		// Package.toString() yields "package a.b.c..."; keep the first two segments after the prefix
		marketLink = activity.getClass().getPackage().toString();
		marketLink = marketLink.substring(0, marketLink.indexOf(".", marketLink.indexOf(".") + 1));
		marketLink = marketLink.split(" ")[1];
		marketLink = "market://details?id=" + marketLink;

		scroll = new ScrollView(activity);
		table = new TableLayout(activity);
		text = new TextView(activity);
		ok = new Button(activity);
		cancel = new Button(activity);

		setTitle("Thank you!");
		setContentView(scroll);
		scroll.addView(table);
		table.addView(text);
		table.addView(ok);
		table.addView(cancel);

		text.setText("Dear user!\nThanks for downloading our apps from Acme Studio. We would appreciate if you could take one moment to leave a comment and rate our apps.\nRegards\nAcme Studio");
		ok.setText("Ok");
		cancel.setText("Not now");
		
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	public static void check (Activity activity, String folder) {
		try {
			// The counter is stored as a String, and a missing file starts it at "1".
			Object counter = FileService.readObject(activity, folder+"/customerCheck.data");
			
			if (counter == null) {
				FileService.writeObject(activity, folder+"/customerCheck.data", "1");
				counter = "1";
			}
		
			int numberOfStartup = Integer.valueOf(counter.toString());
			
			Log.d("Acme", "Number of startups: "+numberOfStartup);
			
			// At exactly 30 the dialog is shown without incrementing; otherwise, for example, 29
			// is saved as 30.
			if (numberOfStartup == COUNT) {
				instance = new CustomerDialog(activity, folder);
				instance.show();
			} else {
				numberOfStartup++;
				FileService.writeObject(activity, folder+"/customerCheck.data", Integer.toString(numberOfStartup));
			}
		} catch (NumberFormatException e) {
			Log.d("Acme", "Customer has rated this app");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == ok) {
			// COUNT+1 is summed before joining with "", storing "31". Later checks then count on
			// from 31 and never equal 30.
			FileService.writeObject(activity, folder+"/customerCheck.data", COUNT+1+"");
			
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
			activity.startActivity(i);
		}

		dismiss();
	}

}
