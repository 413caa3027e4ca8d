/*
 * A button with a fixed label that passes its clicks to the given listener, added to a Menu's
 * drop-down.
 */
package boge.myLib.view.menu;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class MenuItem extends Button {

    public MenuItem(Context context, String name, View.OnClickListener listener){
        super(context);
        setText(name);
        setOnClickListener(listener);
    }

}
