package boge.astronomy.global.gui.toolbar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import boge.astronomy.global.enums.TranslateDirection;

/**
 * Toolbar whose items stack in a table inside a scroll view, so a long menu scrolls instead of
 * growing.
 */
public class MenuToolbar extends Toolbar
{
	private final ScrollView scroll;
	private final TableLayout table;
	private final RelativeLayout.LayoutParams itemParams;
	
	/**
	 * Will create a menu toolbar with the specified translate direction
	 * @param view - The view in which the toolbar is added to
	 * @param direction - The translate direction for the animation
	 */
	public MenuToolbar(RelativeLayout view,TranslateDirection direction) 
	{
		super(view, direction);
		scroll=new ScrollView(view.getContext());
		table=new TableLayout(view.getContext());
		// One params object is shared by the scroll view and every item, all full width.
		itemParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(scroll,itemParams);
		scroll.addView(table);
	}
	/**
	 * Removes all items from menu
	 */
	public void removeAllItems()
	{
		// This also removes the Hide button added by MenuToolbarWithHide.
		table.removeAllViews();
	}
	/**
	 * Adds a new menu item to menu (View may be a Button,Spinner or anything else)
	 * @param view - The view to be added
	 */
	public void addMenuItem(View view)
	{
		// Items appear in the order added.
		table.addView(view,itemParams);
	}
}
