/*
 * Checks the library's dialogs by finding their buttons and fields in the decor view, clicking
 * them and recording each listener call in heard. Listeners also record whether their dialog is
 * still showing. That shows whether a dialog calls back before or after it closes.
 */
package boge.myLib.view;

import static boge.myLib.Views.button;
import static boge.myLib.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import boge.myLib.view.dialog.ConfirmDialog;
import boge.myLib.view.dialog.InfoDialog;
import boge.myLib.view.dialog.OptionDialog;
import boge.myLib.view.dialog.SelectObjectsDialog;
import boge.myLib.view.dialog.TextInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> heard = new ArrayList<String>();

	private static View window(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	/**
	 * Builds and shows a confirm dialog of the given type; its listener records the pressed button
	 * and the showing state at that moment.
	 */
	private ConfirmDialog confirm(ConfirmDialog.Type type) {
		ConfirmDialog dialog = new ConfirmDialog(activity, "Sure?", "Delete it", new ConfirmDialog.ConfirmDialogListener() {
			public void onOkClicked(Dialog dialog) { heard.add("ok " + dialog.isShowing()); }
			public void onCancelClicked(Dialog dialog) { heard.add("cancel " + dialog.isShowing()); }
		}, type);
		dialog.show();
		return dialog;
	}

	@Test
	public void confirmAndInfoDialogsReportThePressedButtonThenClose() {
		ConfirmDialog okOnly = confirm(ConfirmDialog.Type.OK);
		// The OK type has no Cancel button at all.
		assertNull(button(window(okOnly), "Cancel"));
		button(window(okOnly), "Ok").performClick();
		ConfirmDialog both = confirm(ConfirmDialog.Type.OK_CANCEL);
		button(window(both), "Cancel").performClick();
		// Both callbacks saw their dialog still showing, so the listener runs first and the dialog
		// closes afterwards.
		assertEquals(Arrays.asList("ok true", "cancel true"), heard);
		assertFalse(okOnly.isShowing() || both.isShowing());

		InfoDialog.show(activity, "Pluto is small");
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		button(window(info), "Ok").performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void optionDialogClosesThenTellsEveryListenerTheOption() {
		final OptionDialog dialog = new OptionDialog(activity, "Pick");
		dialog.addOption("Mars");
		dialog.addOption("Venus");
		// Two listeners are added in order, and each records its name, so heard shows the call
		// order.
		for (final String name : new String[] { "first", "second" }) {
			dialog.addOptionSelectedListener(new OptionDialog.OptionSelectedListener() {
				public void onOptionSelected(String option) { heard.add(name + " " + option + " " + dialog.isShowing()); }
			});
		}
		dialog.show();
		button(window(dialog), "Venus").performClick();
		// Every listener hears the option and sees the dialog already closed.
		assertEquals(Arrays.asList("first Venus false", "second Venus false"), heard);
	}

	@Test
	public void textInputHandsOnTheEditedTextOrCancels() {
		TextInputDialog.TextTypedListener listener = new TextInputDialog.TextTypedListener() {
			public void onOkClicked(String text) { heard.add("ok " + text); }
			public void onCancelClicked() { heard.add("cancel"); }
		};
		TextInputDialog dialog = new TextInputDialog(activity, "Name", "Ve", listener);
		dialog.show();
		// The field starts with the given text, and appending makes "Vega", which Ok hands on.
		find(window(dialog), EditText.class).append("ga");
		button(window(dialog), "Ok").performClick();
		assertFalse(dialog.isShowing());
		// Cancel calls onCancelClicked with no text.
		TextInputDialog cancelled = new TextInputDialog(activity, "Name", "", listener);
		cancelled.show();
		button(window(cancelled), "Cancel").performClick();
		assertEquals(Arrays.asList("ok Vega", "cancel"), heard);
	}

	@Test
	public void selectObjectsHandsOnTheCheckedObjects() {
		final List<Integer> chosen = new ArrayList<Integer>();
		SelectObjectsDialog<Integer> dialog = new SelectObjectsDialog<Integer>(activity, "Moons", Arrays.asList(1, 2, 3),
				new SelectObjectsDialog.OkCancelClickedListener<Integer>() {
					public void onOkClicked(List<Integer> objects) { chosen.addAll(objects); }
					public void onCancelClicked() { chosen.add(-1); }
				});
		dialog.show();
		ViewGroup table = (ViewGroup) find(window(dialog), android.widget.TableLayout.class);
		// Rows 2 and 0 are clicked once and row 1 twice, so row 1 ends unchecked.
		for (int row : new int[] { 2, 0, 1, 1 }) find(table.getChildAt(row), CheckBox.class).performClick();
		button(window(dialog), "Ok").performClick();
		// Objects come back as 3 then 1, matching the order their boxes were checked rather than
		// list order.
		assertEquals(Arrays.asList(3, 1), chosen);
		assertFalse(dialog.isShowing());
	}
}
