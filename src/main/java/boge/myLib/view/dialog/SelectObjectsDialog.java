package boge.myLib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a dialog with a list of objects including a checkbox for every object
 * Selected objects will be returned by <code>getSelectedObjects()</code>
 */
public class SelectObjectsDialog<T> extends Dialog implements OnClickListener {
	private final OkCancelClickedListener<T> listener;
	/**
	 * The same live list is handed to the listener and returned by getSelectedObjects. It is never
	 * copied. Its order is the order of checking, not the order of the input list.
	 */
	private List<T> selectedObjects;
	private List<Row> rows;
	private Button ok, cancel;
	private TableLayout table;
	private ScrollView scrollView;
	private LinearLayout linearLayout;
	private RelativeLayout relativeLayout;
	private LayoutParams scrollViewParams, linearLayoutParams;
	private LinearLayout.LayoutParams buttonParams;

	/**
	 * Create a new instance of the dialog
	 * 
	 * @param context
	 *            of the caller
	 * @param title
	 *            of the dialog
	 * @param objects
	 *            to select
	 * @param listener
	 *            to observe events from this dialog
	 */
	public SelectObjectsDialog(Context context, String title, List<T> objects, OkCancelClickedListener<T> listener) {
		super(context);

		this.listener = listener;
		selectedObjects = new ArrayList<T>();
		rows = new ArrayList<SelectObjectsDialog<T>.Row>();
		ok = new Button(context);
		cancel = new Button(context);
		table = new TableLayout(context);
		scrollView = new ScrollView(context);
		linearLayout = new LinearLayout(context);
		relativeLayout = new RelativeLayout(context);
		scrollViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

		// One row per object, labelled with the object's toString().
		for (T object : objects) {
			Row row = new Row(context, object);

			rows.add(row);
			table.addView(row);
		}

		ok.setText("Ok");
		ok.setOnClickListener(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(this);

		linearLayout.addView(ok, buttonParams);
		linearLayout.addView(cancel, buttonParams);
		linearLayout.setId(1);
		linearLayout.setBackgroundResource(android.R.drawable.bottom_bar);

		// buttonParams is already attached to both buttons, so this gravity applies to them as
		// well.
		buttonParams.gravity = Gravity.CENTER_VERTICAL;

		// The button bar is pinned to the bottom and the scroll view sits above it. A long list
		// scrolls instead of pushing the buttons out of view.
		linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		scrollViewParams.addRule(RelativeLayout.ABOVE, linearLayout.getId());
		scrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		scrollView.addView(table);
		relativeLayout.addView(linearLayout, linearLayoutParams);
		relativeLayout.addView(scrollView, scrollViewParams);

		setTitle(title);
		setContentView(relativeLayout);
	}

	/**
	 * Return a list of all selected objects
	 * 
	 * @return selected objects
	 */
	public List<T> getSelectedObjects() {
		return selectedObjects;
	}

	@Override
	public void onClick(View v) {
		// Only ok and cancel use this listener, so any click that is not ok is treated as Cancel.
		if (v == ok)
			listener.onOkClicked(selectedObjects);
		else
			listener.onCancelClicked();

		dismiss();
	}

	/**
	 * To observe events from SelectObjectsDialog
	 */
	public interface OkCancelClickedListener<T> {
		/**
		 * Called, when the Ok Button is pressed
		 * 
		 * @param objects
		 *            selected objects
		 */
		public void onOkClicked(List<T> objects);

		/**
		 * Called, when the Cancel Button is pressed
		 */
		public void onCancelClicked();
	}

	/**
	 * Row with a object and a checkbox to select the object
	 */
	private class Row extends RelativeLayout implements OnCheckedChangeListener {
		private T t;
		private TextView textView;
		private CheckBox checkBox;
		private LayoutParams textViewParams, checkBoxParams;

		/**
		 * Constructor
		 * 
		 * @param context
		 *            of the caller
		 * @param t
		 *            object this row will select if the checkbox is checked
		 */
		public Row(Context context, T t) {
			super(context);

			this.t = t;
			textView = new TextView(context);
			checkBox = new CheckBox(context);
			textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			checkBoxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			textView.setText(t.toString());
			checkBox.setOnCheckedChangeListener(this);

			textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
			checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			this.addView(checkBox, checkBoxParams);
			this.addView(textView, textViewParams);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Toggles by list membership using equals, not isChecked. Rows holding equal objects
			// share one entry, so checking two of them leaves it unselected.
			if (selectedObjects.contains(t))
				selectedObjects.remove(t);
			else
				selectedObjects.add(t);
		}
	}
}
