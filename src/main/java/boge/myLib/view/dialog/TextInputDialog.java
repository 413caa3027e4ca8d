/*
 * Asks the user for text in an editable field, optionally prefilled, and hands the result to a
 * TextTypedListener when Ok or Cancel is pressed.
 */
package boge.myLib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;

public class TextInputDialog extends Dialog implements OnClickListener {
	private final TextTypedListener listener;
	private LinearLayout.LayoutParams buttonParams;
	private TableLayout table;
	private LinearLayout buttonRow;
	private Button ok, cancel;
	private EditText text;
	
	public TextInputDialog (Context context, String title, String appendedText, TextTypedListener listener) {
		super (context);
		
		this.listener = listener;
		// Both buttons share these params with weight 1.0f, so they split the row width evenly.
		buttonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		table = new TableLayout (context);
		buttonRow = new LinearLayout (context);
		ok = new Button (context);
		cancel = new Button (context);
		text = new EditText (context);
		
		ok.setText("Ok");
		ok.setOnClickListener(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(this);
		
		// The initial text is only a starting value. The listener receives whatever the field
		// holds when Ok is pressed.
		text.setText(appendedText);
		
		buttonParams.gravity = Gravity.CENTER_VERTICAL;
		buttonRow.setBackgroundResource(android.R.drawable.bottom_bar);
		buttonRow.addView(ok, buttonParams);
		buttonRow.addView(cancel, buttonParams);
		
		table.addView(text);
		table.addView(buttonRow);
		
		setTitle(title);
		setContentView(table);
	}

	@Override
	public void onClick(View v) {
		// Any view other than ok is treated as Cancel, and the listener must be non-null. The
		// dialog closes only after the listener returns.
		if (v == ok)
			listener.onOkClicked(text.getText().toString());
		else 
			listener.onCancelClicked();
		
		dismiss();
	}
	
	public interface TextTypedListener {
		public void onOkClicked (String text);
		
		public void onCancelClicked ();
	}
}
