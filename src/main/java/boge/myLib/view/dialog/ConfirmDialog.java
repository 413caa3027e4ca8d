/*
 * Shows a modal message with an Ok button, or Ok and Cancel buttons, built entirely in code, and
 * reports the pressed button to a ConfirmDialogListener before closing itself. The shorter
 * constructors chain to the full one with an empty title and text. setText can replace the message
 * later.
 */
package boge.myLib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog implements OnClickListener {
	private final ConfirmDialogListener listener;
	private TableLayout main;
	private LayoutParams buttonParams;
	private LinearLayout buttonRow;
	private Button ok, cancel;
	private TextView textView;

	public ConfirmDialog(Context context, ConfirmDialogListener listener) {
		// Defaults to the two-button layout.
		this(context, listener, Type.OK_CANCEL);
	}

	public ConfirmDialog(Context context, ConfirmDialogListener listener, Type type) {
		this(context, "", "", listener, type);
	}

	/**
	 * Constructor for this dialog
	 * 
	 * @param context
	 *            of the caller
	 * @param title
	 *            of the dialog
	 * @param text
	 *            to display in the dialog
	 * @param listener
	 *            to observe events from this dialog
	 * @param type
	 *            of the dialog (Ok or Ok/Cancel)
	 */
	public ConfirmDialog(Context context, String title, String text, ConfirmDialogListener listener, Type type) {
		super(context);

		this.listener = listener;
		main = new TableLayout(context);
		buttonRow = new LinearLayout(context);
		// One LayoutParams object is shared by both buttons, and each has weight 1.0f, so they
		// split the row width evenly.
		buttonParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		ok = new Button(context);
		cancel = new Button(context);
		textView = new TextView(context);

		buttonRow.setId(1);

		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);

		ok.setText("Ok");
		cancel.setText("Cancel");
		textView.setText(text);

		main.addView(textView);
		main.addView(buttonRow);

		// OK adds only the Ok button, while OK_CANCEL adds both with Ok first, so Ok sits on the
		// left.
		switch (type) {
		case OK:
			buttonRow.addView(ok, buttonParams);
			break;
		case OK_CANCEL:
			buttonRow.addView(ok, buttonParams);
			buttonRow.addView(cancel, buttonParams);
			break;
		default:
			break;
		}
		
		buttonRow.setBackgroundResource (android.R.drawable.bottom_bar);
		
		buttonParams.gravity = Gravity.CENTER_VERTICAL;
		
		setContentView(main);
		setTitle(title);
	}
	
	public void setText (String text) {
		textView.setText(text);
	}

	@Override
	public void onClick(View v) {
		// The listener is called without a null check, so it must be non-null. Any view other than
		// ok counts as Cancel, and the dialog is dismissed only after the callback returns.
		if (v == ok)
			listener.onOkClicked(ConfirmDialog.this);
		else
			listener.onCancelClicked(ConfirmDialog.this);

		dismiss();
	}

	public interface ConfirmDialogListener {
		public void onOkClicked(Dialog dialog);

		public void onCancelClicked(Dialog dialog);
	}

	public enum Type {
		OK, OK_CANCEL
	}
}
