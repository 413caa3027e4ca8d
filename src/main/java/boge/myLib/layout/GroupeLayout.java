/*
 * FreeLayout in which each Groupe holds one fractional anchor, and every view added through a
 * Groupe is centred on that anchor's x and y.
 */
package boge.myLib.layout;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GroupeLayout extends FreeLayout
{
	private List<Groupe> groupes = new ArrayList<Groupe>();
	
	public GroupeLayout(Context context) 
	{
		super(context);
	}
	
	public void addGroupe(Groupe groupe)
	{
		groupes.add(groupe);
	}
	
	public void removeGroupe(Groupe groupe)
	{
		groupes.remove(groupe);
	}
	
	public class Groupe
	{
		private double x, y;
		private List<View> childs;
		
		public Groupe(double x, double y)
		{
			this.x = x;
			this.y = y;
			
			childs = new ArrayList<View>();
		}
		
		public void addView(View view)
		{
			// Each view gets its own holder at the same point, so the views of one group overlap,
			// all centred on it.
			GroupeLayout.this.addView(view, x, y);
		}
	}
}
