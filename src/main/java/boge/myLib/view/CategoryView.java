/*
 * Builds a two-pane menu: a scrolling column of buttons on the right, and nested category panes
 * stacked to its left. Each addCategory call adds a toggle button to the column and lays the sub
 * pane over the same left area, hidden. Clicking a button shows its pane with a fade and hides
 * every other registered pane, so at most one stays visible. addItem and removeItem place plain
 * views in the same column as the buttons.
 */
package boge.myLib.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends RelativeLayout{

	private ScrollView scroll;
	private TableLayout table;
	
	private RelativeLayout.LayoutParams categoryParams;
	private RelativeLayout.LayoutParams scrollParams;
	
	/**
	 * Panes registered through addCategory, in order; the click handler walks this list to hide
	 * the ones not chosen.
	 */
	private List<CategoryView> subCategories;
	
	private final int subCategoryButtonColor;
	private final int subCategoryButtonBackgroundRes;
	
	public CategoryView(Context context) {
		// With -101432 as the text color and -1 as the background resource, addCategory leaves the
		// button unchanged.
		this(context, -101432, -1);
	}
	
	public CategoryView(Context context, int subCatergoryButtonColor, int subCategoryButtonBackgroundRes){
		super(context);
		this.table = new TableLayout(context);
		this.scroll = new ScrollView(context);
		this.subCategoryButtonColor = subCatergoryButtonColor;
		this.subCategoryButtonBackgroundRes = subCategoryButtonBackgroundRes;
		
		this.scrollParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
		this.categoryParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
		this.subCategories = new ArrayList<CategoryView>();
		// Fixed ids let categoryParams refer to the scroll view in its LEFT_OF rule below.
		this.table.setId(1);
		this.scroll.setId(2);
		
		this.scrollParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.scrollParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		this.categoryParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.categoryParams.addRule(RelativeLayout.LEFT_OF, scroll.getId());
		
		this.scroll.addView(this.table);
		
		this.addView(scroll, scrollParams);
		
	}
	

	
	
	
	public void addCategory(String name, CategoryView category){
		Button b = new Button(getContext());
		b.setText(name);
		b.setOnClickListener(new ToogleSubCategory(category));
		if(subCategoryButtonBackgroundRes!=-1)
			b.setBackgroundResource(subCategoryButtonBackgroundRes);
		if(subCategoryButtonColor!=-101432)
			b.setTextColor(subCategoryButtonColor);
		this.subCategories.add(category);
		this.table.addView(b);
		// Starts hidden until its button is clicked.
		category.setVisibility(INVISIBLE);
		// Every sub pane shares categoryParams, so all fill the space left of the scroll column
		// and overlap one another.
		this.addView(category, categoryParams);
	}
	
	public void addItem(View item){
		this.table.addView(item);
	}
	public void removeItem(View item){
		this.table.removeView(item);
	}
	



	/*
	 * =========================================================================
	 * 		ToogleSubCategory
	 * =========================================================================
	 */
	
	private class ToogleSubCategory implements View.OnClickListener{
		
		private final CategoryView view;
		
		public ToogleSubCategory(CategoryView view){
			this.view = view;
		}
		
		public void onClick(View v) {
			for(CategoryView category : subCategories){
				
				if(category==this.view){
				
					// A second click on the same button hides its pane again; showing it fades in
					// from transparent over 700 ms.
					if(category.getVisibility()==VISIBLE){
						category.setVisibility(INVISIBLE);
					}else{
						AlphaAnimation  amin = new AlphaAnimation(0, 1);
						amin.setDuration(700);
						category.setAnimation(amin);
						category.setVisibility(VISIBLE);
					}
				
				}else{
					category.setVisibility(INVISIBLE);
				}
				
			}
		}
		
	}
	
	
}
