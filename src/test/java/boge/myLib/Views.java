package boge.myLib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Reading views as a user sees them, and clearing a singleton as a new process would have it.
 */
public class Views {

	/** The text of every visible TextView in the view's tree, one a line. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}

	/** The first button with that text, shown or not. */
	public static Button button(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The first view of that type in the tree, shown or not. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	/** Shows the view as the activity's content, laid out twice so that sizes settle. */
	public static <T extends View> T show(Activity activity, T view) {
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		view.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	public static void clearStatic(Class<?> type, String field) throws Exception {
		Field instance = type.getDeclaredField(field);
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
