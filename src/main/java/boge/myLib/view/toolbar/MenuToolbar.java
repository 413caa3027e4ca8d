/*
 * A bottom toolbar whose content is a vertically scrolling table, so a list of item views longer
 * than the bar can still be reached; items go in and out as table rows.
 */
package boge.myLib.view.toolbar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

public class MenuToolbar extends Toolbar {

	private final TableLayout table;
	private final ScrollView scroll;
	/**
	 * Full width and content height; the scroll view and every added item use this same object.
	 */
	private final RelativeLayout.LayoutParams itemParams;

	public MenuToolbar(RelativeLayout root) {
		super(root);
		scroll = new ScrollView(root.getContext());
		table = new TableLayout(root.getContext());		        
        itemParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(scroll, itemParams);
		scroll.addView(table);		
	}
	
	public void removeAllItems(){
		table.removeAllViews();
	}
	
	public void removeItem(View item){
		table.removeView(item);
	}

	public void addMenuItem(View item){
		table.addView(item, this.itemParams);

	}


}
