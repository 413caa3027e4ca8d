/*
 * Presents the entries held by LogManager in two tabs. The first tab lists one button per log, and
 * the second shows the text of whichever log was tapped. A long press opens a per-log option menu
 * that can send the log's title and text through an email chooser. The dialog is built only
 * through showLogs, which keeps one cached instance, and building it requires the Logger to be
 * initialized first.
 */
package boge.myLib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager.BadTokenException;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import boge.myLib.layout.TabLayout;
import boge.myLib.managers.logManager.Log;
import boge.myLib.managers.logManager.LogManager;
import boge.myLib.util.Logger;

public class LoggerDialog extends Dialog {
	private static LoggerDialog instance;
	private TabLayout tabView;
	private TableLayout tableLayout;
	private ScrollView logsScroll, logScroll;
	private TextView textView;
	private RelativeLayout logsRelativ;
	private LayoutParams logsParams;
	
	private LoggerDialog(Context context) {
		super(context);
		
		tabView = new TabLayout (context);
		tableLayout = new TableLayout (context);
		logsScroll = new ScrollView (context);
		logScroll = new ScrollView (context);
		textView = new TextView (context);
		logsRelativ = new RelativeLayout (context);
		logsParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// Tab 0 holds the list and tab 1 holds the text view. ButtonClickListener switches to
		// index 1, so this order must be kept.
		tabView.addTab("Logs", logsRelativ, logsParams);
		tabView.addTab("log", logScroll);
		
		logsRelativ.addView(logsScroll, logsParams);
		logsScroll.addView(tableLayout);
		
		// The log buttons are created once here, so a cached instance keeps showing only the logs
		// that existed when it was built.
		if (Logger.getLogger() != null) {
			for (Log log : LogManager.getInstance().getLogs()) {
				Button button = new Button (context);

				button.setText(log.getTitle());
				button.setOnClickListener(new ButtonClickListener(log));
				button.setOnLongClickListener(new ButtonLongClickListener(context, log));
				
				tableLayout.addView(button);
			}
			
			logScroll.addView(textView);
			
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(10.0f);
		} else throw new NullPointerException ("You have to initialize the Logger first");
		
		setTitle("Logs");
		setContentView(tabView);
	}
	
	public static void showLogs (Context context) {
		if (instance == null) {
			instance = new LoggerDialog (context);
		}
		
		try {
			// BadTokenException arises when the window the cached dialog was tied to is no longer
			// valid. The dialog is then rebuilt with the new context and shown again.
			instance.show();
		} catch (BadTokenException e) {
			instance = new LoggerDialog (context);
			instance.show();
		}
	}
	
	private class ButtonClickListener implements View.OnClickListener {
		private final Log log;
		
		public ButtonClickListener(Log log) {
			this.log = log;
		}
		
		@Override
		public void onClick(View v) {
			String log = this.log.getLog();
			// An empty log text is replaced by a placeholder message before display.
			if (log.equalsIgnoreCase(""))log += "this log is empty";
			
			textView.setText(log);
			
			tabView.setSelectedTab(1);
		}
	}
	
	private class ButtonLongClickListener implements OnLongClickListener, OptionDialog.OptionSelectedListener {
		private final Context context;
		private final Log log;
		private final OptionDialog dialog;
		
		public ButtonLongClickListener(Context context, Log log) {
			this.context = context;
			this.log = log;
			
			// Each log button owns its own option dialog. Close needs no handling because
			// OptionDialog dismisses itself before notifying listeners.
			dialog = new OptionDialog(context, "Options");
			
			dialog.addOption("Mail");
			dialog.addOption("Close");
			dialog.addOptionSelectedListener(this);
		}
		
		@Override
		public boolean onLongClick(View v) {
			dialog.show();
			// Returning false leaves the long press unconsumed, so the normal click handler may
			// also run when the touch is released.
			return false;
		}

		@Override
		public void onOptionSelected(String option) {
			if (option.equalsIgnoreCase("Mail")) {
				mailLog (log);
			}
		}
		
		private void mailLog (Log log) {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			         emailIntent.setType("text/plain");
			         emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, log.getTitle());
			         emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, log.getLog());

			context.startActivity(Intent.createChooser(emailIntent, "Email:"));
		}
	}
}
