/*
 * Tab container with a strip of tab buttons along one chosen edge, held in a scroll view, and a
 * content area filling the rest. addTab adds a button and its content view, which starts hidden.
 * Clicking a button shows its view, hides the others, and switches the button backgrounds between
 * the activated and deactivated images for that edge. The first tab added is selected at once by a
 * simulated click. childs maps each button to its content, and buttons keeps the insertion order
 * for setSelectedTab.
 */
package boge.myLib.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import boge.myLib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TabLayout extends RelativeLayout
{
	public enum TabPosition
	{
		TOP,
		BOTTOM,
		LEFT,
		RIGHT
	}
	
	private Map<Button, View> childs;
	private List<Button> buttons;
	
	/**
	 * This holds every tab's content stacked on top of each other, and only visibility decides
	 * which one shows.
	 */
	private ViewGroup view;
	
	private final TabPosition position;
	
	private ViewGroup scroll;
	private ViewGroup tab;
	
	private RelativeLayout.LayoutParams scrollParams;
	private RelativeLayout.LayoutParams viewParams;
	
	public TabLayout(Context context) 
	{
		this(context, TabPosition.TOP);
	}
	
	public TabLayout(Context context, TabPosition position) 
	{
		super(context);
		
		this.position = position;
		
		childs = new HashMap<Button, View>();
		buttons = new ArrayList<Button>();
		
		view = new RelativeLayout(context);
		
		scrollParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		viewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// TOP and BOTTOM use a horizontal scroll with a LinearLayout row, while LEFT and RIGHT use
		// a vertical scroll with a TableLayout column. In each case the content is placed on the
		// far side of the strip.
		switch(position)
		{
		case TOP:
			scroll = new HorizontalScrollView(context);
			tab = new LinearLayout(context);
			
			// Id 1 only has to be unique among this layout's children, so that BELOW, ABOVE,
			// RIGHT_OF or LEFT_OF can find the strip.
			scroll.setId(1);
			scrollParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			viewParams.addRule(RelativeLayout.BELOW, scroll.getId());
			
			break;
			
		case BOTTOM:
			scroll = new HorizontalScrollView(context);
			tab = new LinearLayout(context);
			
			scroll.setId(1);
			scrollParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			viewParams.addRule(RelativeLayout.ABOVE, scroll.getId());
			
			break;
			
		case LEFT:
			scroll = new ScrollView(context);
			tab = new TableLayout(context);
			
			scroll.setId(1);
			scrollParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			viewParams.addRule(RelativeLayout.RIGHT_OF, scroll.getId());
			
			break;
			
		case RIGHT:
			scroll = new ScrollView(context);
			tab = new TableLayout(context);
			
			scroll.setId(1);
			scrollParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			viewParams.addRule(RelativeLayout.LEFT_OF, scroll.getId());
			
			break;
		}	
		
		scroll.addView(tab);
		
		// The content is added before the strip, so the strip is drawn on top wherever the two
		// overlap.
		addView(view, viewParams);
		addView(scroll, scrollParams);
	}
	
	public void addTab(String tabTitle, View view)
	{
		// By default each content view keeps its own size and is centred in the content area.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		addTab(tabTitle, view, params);
	}
	
	public void addTab(String tabTitle, View view, RelativeLayout.LayoutParams params)
	{
		Button button = new Button(getContext());
		button.setText(tabTitle);
		button.setOnClickListener(new TabButtonClick(view));
		
		if (position == TabPosition.TOP)
			button.setBackgroundResource(R.drawable.tab_deactivated_top);
		else if (position == TabPosition.BOTTOM)
			button.setBackgroundResource(R.drawable.tab_deactivated_bottom);
		else if (position == TabPosition.LEFT)
			button.setBackgroundResource(R.drawable.tab_deactivated_left);
		else if (position == TabPosition.RIGHT)
			button.setBackgroundResource(R.drawable.tab_deactivated_right);
		
		// The view must start INVISIBLE, because TabButtonClick shows a view only when it is
		// INVISIBLE.
		view.setVisibility(View.INVISIBLE);
		
		childs.put(button, view);
		buttons.add(button);
		
		tab.addView(button);
		this.view.addView(view, params);
		
		// Only the first tab triggers a click, so it becomes visible and activated while later
		// tabs stay hidden until chosen.
		if (childs.size() == 1)
			button.performClick();
	}
	
	public void setSelectedTab(int nr)
	{
		// nr is the 0-based insertion index, and an index outside the list throws an
		// IndexOutOfBoundsException.
		buttons.get(nr).performClick();
	}
	
	/**
	 * Each button gets its own listener bound to its content view, and the clicked button arrives
	 * as parent.
	 */
	private class TabButtonClick implements OnClickListener
	{
		private final View view;
		
		public TabButtonClick(View view)
		{
			this.view = view;
		}
		
		@Override
		public void onClick(View parent) 
		{
			// Visibility is flipped only between VISIBLE and INVISIBLE, so a view set to GONE
			// elsewhere is neither shown nor hidden here.
			for (View child : childs.values())
			{
				if (child == view)
				{
					// Clicking the tab that is already shown leaves its view and its background
					// unchanged.
					if (child.getVisibility() == View.INVISIBLE)
					{
						child.setVisibility(View.VISIBLE);
						
						if (position == TabPosition.TOP)
							parent.setBackgroundResource(R.drawable.tab_activated_top);
						else if (position == TabPosition.BOTTOM)
							parent.setBackgroundResource(R.drawable.tab_activated_bottom);
						else if (position == TabPosition.LEFT)
							parent.setBackgroundResource(R.drawable.tab_activated_left);
						else if (position == TabPosition.RIGHT)
							parent.setBackgroundResource(R.drawable.tab_activated_right);
					}
				}
				else
				{
					if (child.getVisibility() == View.VISIBLE)
						child.setVisibility(View.INVISIBLE);
				}
			}
		
			// Every other button is reset to the deactivated image, while the clicked one keeps
			// the activated image it was given above.
			Set<Button> keySet = childs.keySet();
			
			for (Button button : keySet)
			{
				if (button != parent)
				{
					if (position == TabPosition.TOP)
						button.setBackgroundResource(R.drawable.tab_deactivated_top);
					else if (position == TabPosition.BOTTOM)
						button.setBackgroundResource(R.drawable.tab_deactivated_bottom);
					else if (position == TabPosition.LEFT)
						button.setBackgroundResource(R.drawable.tab_deactivated_left);
					else if (position == TabPosition.RIGHT)
						button.setBackgroundResource(R.drawable.tab_deactivated_right);
				}
			}
		}
	}
}
