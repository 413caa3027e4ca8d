/*
 * A single table cell that shows one value as black text on white, inside a 1 px padding and 5 px
 * of inner padding.
 */
package boge.myLib.view.tableView;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Collumn extends RelativeLayout{

    private Object data;

    private final RelativeLayout borderView;
    private final TextView textView;

    public Collumn(Context context){
        super(context);
        borderView = new RelativeLayout(context);
        textView = new TextView(context);
        addView(borderView);
        // The 1 px padding leaves a thin edge around the white inner layout where this view's own
        // background shows, drawing the cell border.
        setPadding(1,1,1,1);
        borderView.addView(textView);

        borderView.setBackgroundColor(Color.WHITE);
        borderView.setPadding(5,5,5,5);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        // A new cell shows "test" until setData is called.
        textView.setText("test");
    }

    public Object getData(){
        return data;
    }

    public void setData(Object data){
        this.data = data;
        // A null value clears the text; any other object is shown through its toString.
        if(data != null)
            textView.setText(data.toString());
        else
            textView.setText("");
    }
}
