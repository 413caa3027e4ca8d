/*
 * Layout that places each child by fractions of its own width and height, for example x = 0.5 and
 * y = 0.5 for the middle. Each added view is wrapped in a full-size Holder, which shifts the view
 * by padding. The view-to-Holder map lets setX, setY, getX and getY find that wrapper. A Holder
 * recomputes its padding on each global layout pass and on each coordinate change. After every
 * onMeasure, registered listeners receive the layout's current width and height.
 */
package boge.myLib.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeLayout extends RelativeLayout
{
	/**
	 * The map is keyed by the child view, not the holder. The getters and setters need a view
	 * added through addView(view, x, y), otherwise map.get returns null.
	 */
	protected Map<View, Holder> map = new HashMap<View, Holder>();
	
	private List<DimensionMeasuredListener> listeners = new ArrayList<DimensionMeasuredListener>();

	public FreeLayout(Context context) 
	{
		super(context);
	}
	
	public void addDimensionMeasuredListener(DimensionMeasuredListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeDimensionMeasuredListener(DimensionMeasuredListener listener)
	{
		listeners.remove(listener);
	}
	
	public void addView(View view, double x, double y)
	{
		Holder parent = new Holder(getContext(), view, x, y);
		// The holder fills the whole layout, so its padding is measured from this layout's
		// top-left corner.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		map.put(view, parent);
		
		parent.addView(view);
		addView(parent, params);
	}
	
	/**
	 * These are integer halves, so a width of 301 gives 150.
	 */
	public int getCenterX()
	{
		return getWidth() / 2;
	}
	
	public int getCenterY()
	{
		return getHeight() / 2;
	}
	
	public void setX(View view, double x)
	{
		map.get(view).setX(x);
	}
	
	public double getX(View view)
	{
		return map.get(view).x;
	}
	
	public void setY(View view, double y)
	{
		map.get(view).setY(y);
	}
	
	public double getY(View view)
	{
		return map.get(view).y;
	}
	
	private void fireOnMeasure()
	{
		for (DimensionMeasuredListener listener : listeners)
			listener.onMeasure(this, getWidth(), getHeight());
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // getWidth and getHeight give the last laid-out size, so listeners can receive 0 before
        // the first layout.
        fireOnMeasure();
    }
	
	private class Holder extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private final View child;
		
		private double x;
		private double y;
		
		private Holder(Context context, View child, double x, double y) 
		{
			super(context);
			
			this.child = child;
			this.x = x;
			this.y = y;
			
			// Each global layout pass then reapplies the padding, including the pass after the
			// child's own size becomes known.
			child.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}

		@Override
		public void onGlobalLayout() 
		{
			update();
		}
		
		private void setX(double x)
		{
			this.x = x;
			
			update();
		}
		
		private void setY(double y)
		{
			this.y = y;
			
			update();
		}
		
		// x and y are fractions of the enclosing layout's size; the child is centred on that point
		private void update()
		{
			// Example: with a layout of 800 by 480, x = 0.25, y = 0.5 and a child of 100 by 40,
			// the padding is 200 - 50 = 150 on the left and 240 - 20 = 220 on top. An x of 0 gives
			// a negative left padding of -50.
			this.setPadding((int) (FreeLayout.this.getWidth() * x) - (child.getWidth() / 2), (int) (FreeLayout.this.getHeight() * y) - (child.getHeight() / 2), 0, 0);
	        this.invalidate();
		}
	}
	
	public interface DimensionMeasuredListener
	{
		public void onMeasure(View view, int width, int height);
	}
}
