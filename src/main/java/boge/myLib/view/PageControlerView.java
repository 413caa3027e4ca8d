/*
 * Horizontal strip of numbered buttons, one per page, that reports the chosen page to a single
 * listener.
 */
package boge.myLib.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PageControlerView  extends HorizontalScrollView implements View.OnClickListener{
	
	private LinearLayout linearLayout;
	
	private final PageChooseListener listener;
	
	public PageControlerView(Context context, PageChooseListener listener, int numberOfPages) {
		super(context);
		this.listener = listener;
		this.linearLayout = new LinearLayout(context);
		
		for(int i = 0; i < numberOfPages; i++){
			Button b = new Button(context);
			// Labels start at 1, and onClick parses the label back, so page numbers given to the
			// listener are 1-based; zero or fewer pages add no buttons.
			b.setText(i+1 + "");
			b.setOnClickListener(this);
			this.linearLayout.addView(b);
		}
		
		this.addView(linearLayout);
	}

	@Override
	public void onClick(View v) {
		Button b = (Button) v;
		listener.onPageChoosen(Integer.valueOf(b.getText().toString()));
	}
	
	
	
	public interface PageChooseListener{
		public void onPageChoosen(int page);
	}
	

	
	
	
}
