/*
 * RelativeLayout that places each child at one of nine named border positions. addView(child,
 * position) turns the position into wrap-content layout params carrying one or two RelativeLayout
 * rules, then adds the child with them.
 */
package boge.myLib.layout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class BorderLayout extends RelativeLayout
{
	public enum Position 
	{
		TOP_CENTER,
		TOP_LEFT,
		TOP_RIGHT,
		BOTTOM_CENTER,
		BOTTOM_LEFT,
		BOTTOM_RIGHT,
		LEFT,
		RIGHT,
		CENTER
	}
	
	public BorderLayout(Context context) 
	{
		super(context);
	}
	
	/**
	 * Children given the same position overlap, because each one is aligned only to the parent.
	 */
	public void addView(View child, Position position)
	{
		addView(child, generateLayoutParams(position));
	}
	
	private RelativeLayout.LayoutParams generateLayoutParams(Position position)
	{
		// Children keep their own size, and only their placement comes from the position.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// A null position throws a NullPointerException at this switch.
		switch (position)
		{
		case TOP_CENTER:
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);

			break;
		case TOP_LEFT:

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			break;
		case TOP_RIGHT:

			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			break;
		case BOTTOM_CENTER:

			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);

			break;
		case BOTTOM_LEFT:

			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			break;
		case BOTTOM_RIGHT:

			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			break;
		case LEFT:

			// LEFT and RIGHT centre vertically against one side, while CENTER centres on both
			// axes.
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			break;
		case RIGHT:

			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			break;
			
		case CENTER:

			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			break;
		}

		return params;
	}
}
