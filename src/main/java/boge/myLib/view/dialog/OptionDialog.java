/*
 * Builds a scrollable vertical menu of text buttons and tells every registered listener which
 * option's text was tapped.
 */
package boge.myLib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class OptionDialog extends Dialog {
	private List<OptionSelectedListener> listeners;
	private ScrollView scrollView;
	private TableLayout tableLayout;
	
	public OptionDialog (Context context, String title) {
		super (context);
		
		listeners = new ArrayList<OptionDialog.OptionSelectedListener>();
		scrollView = new ScrollView (context);
		tableLayout = new TableLayout (context);
		
		scrollView.addView(tableLayout);
		
		setTitle(title);
		setContentView(scrollView);
	}
	
	public void addOptionSelectedListener (OptionSelectedListener l) {
		// Listeners sit in an ArrayList, so adding one twice makes it fire twice, and remove drops
		// only the first match.
		listeners.add(l);
	}
	
	public void removeOptionSelectedListener (OptionSelectedListener l) {
		listeners.remove(l);
	}
	
	/**
	 * Options may be added after construction, and each new button goes below the existing ones.
	 */
	public void addOption (String option) {
		Button button = new Button (getContext());
		
		button.setText(option);
		button.setOnClickListener(new ButtonClickListener(option));
		
		tableLayout.addView(button);
	}
	
	private void fireOnOptionsSelected (String option) {
		// Listeners are called in registration order with the option's label text.
		for (OptionSelectedListener l : listeners)
			l.onOptionSelected(option);
	}
	
	public interface OptionSelectedListener {
		public void onOptionSelected (String option);
	}
	
	private class ButtonClickListener implements View.OnClickListener {
		private final String option;
		
		public ButtonClickListener (String option) {
			this.option = option;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the listeners run, so a listener that opens another
			// dialog does so while this one is closing.
			dismiss();
			fireOnOptionsSelected(option);
		}
	}
}
