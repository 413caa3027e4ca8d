/*
 * Displays scrollable informational text under an "Info" title, with an Ok button that only closes
 * it.
 */
package boge.myLib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

public class InfoDialog extends Dialog implements OnClickListener {
	private static InfoDialog instance;
	private TextView textView;
	
	public InfoDialog (Context context, String info) {
		super (context);
		
		ScrollView scroll = new ScrollView (context);
		TableLayout table = new TableLayout (context);
		textView = new TextView (context);
		Button ok = new Button (context);
		
		setTitle("Info");
		setContentView(scroll);
		
		// setPadding takes raw pixel values, so this is 10 pixels on each side.
		textView.setPadding(10, 10, 10, 10);
		textView.setText(info);
		ok.setText("Ok");
		ok.setOnClickListener(this);
		
		scroll.addView(table);
		table.addView(textView);
		table.addView(ok);
	}
	
	/**
	 * A static helper that builds a fresh dialog on every call and shows it. The static instance
	 * field keeps only the latest one.
	 */
	public static void show (Context context, String info) {
		instance = new InfoDialog(context, info);
		instance.show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
