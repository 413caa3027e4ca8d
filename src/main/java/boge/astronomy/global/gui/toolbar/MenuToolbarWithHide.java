package boge.astronomy.global.gui.toolbar;

import android.widget.Button;
import android.widget.RelativeLayout;

import boge.astronomy.global.actions.HideToolbarAction;
import boge.astronomy.global.enums.TranslateDirection;

public class MenuToolbarWithHide extends MenuToolbar
{
	/**
	 * Will create a menu toolbar with hide functionality with the specified translate direction
	 * @param view - The view in which the toolbar is added to
	 * @param direction - The translate direction for the animation
	 */
	public MenuToolbarWithHide(RelativeLayout view,TranslateDirection direction)
	{
		super(view,direction);
		// Added in the constructor, so Hide always comes before any subclass items.
		Button hide=new Button(getContext());
		hide.setText("Hide");
		hide.setOnClickListener(new HideToolbarAction(this));
		addMenuItem(hide);
	}
}
